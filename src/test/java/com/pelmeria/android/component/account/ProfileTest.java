/*
 * Opens the profile from the account tab and checks that the user's name, e-mail address and phone
 * number are shown. It then taps the deletion row and inspects the intent the app sent outside.
 * installBrowser runs before any screen opens, ahead of the tap that starts that intent, and
 * awaitOutsideIntent returns the intent to check.
 */
package com.pelmeria.android.component.account;

import android.content.Intent;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** G6: the profile shows the user's data; its deletion link opens the backend's deletion page for this customer. */
public class ProfileTest extends AccountTestBase {

    @Test
    public void theProfileShowsTheUserAndItsDeletionLinkOpensTheBrowser() throws Exception {
        installBrowser();
        openAccountTab();
        host.tap(text(R.string.account_cell_profile));
        host.await(text(R.string.profile_cell_account_deletion), SECONDS);
        assertNotNull(host.findOrNull("Thomas Müller"));
        assertNotNull(host.findOrNull("thomas.mueller@mueller-haustechnik.example"));
        assertNotNull(host.findOrNull("+49 221 4711000"));

        host.tap(text(R.string.profile_cell_account_deletion));
        Intent intent = awaitOutsideIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The path and the customer query parameter together tie the opened page to this
        // customer's deletion.
        assertEquals("/account/delete", intent.getData().getPath());
        assertEquals("K-10471", intent.getData().getQueryParameter("customer"));
    }
}
