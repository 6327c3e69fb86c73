/*
 * Starts the app fresh, taps the onboarding screen's register button, and checks that the app
 * hands a view intent for the registration path to an outside activity, with a browser installed
 * first.
 */
package com.pelmeria.android.component.account;

import android.content.Intent;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** G3: registering opens the backend's web registration for this tenant in the browser. */
public class RegistrationTest extends AccountTestBase {

    @Test
    public void registerOnTheOnboardingScreenOpensTheWebRegistration() throws Exception {
        installBrowser();
        host.start();
        host.await(text(R.string.register), SECONDS);
        host.tap(text(R.string.register));
        Intent intent = awaitOutsideIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("/account/register", intent.getData().getPath());
    }
}
