/*
 * Drives the app from a cold start against the stubbed ShopBackend and checks where each path
 * ends: a login with a shop choice, a refused password, an unreachable server and a required
 * upgrade. Each test waits for a text on screen before it asserts. The backend switches are
 * flipped in the middle of a test to show that the start goes on once the error clears.
 */
package com.pelmeria.android.appstart;

import com.pelmeria.android.App;
import com.pelmeria.android.component.DefaultMainActivity;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.stubs.backend.ShopBackend;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cold start from the launcher: onboarding, login, shop selection, mandatory sync, main; and its errors. */
public class ColdStartTest extends StartTestBase {

    private static final String SHOP = "Pelmeria Fachhandel Deutschland";

    @Test
    public void loginAndShopSelectionLeadToTheUnpaidInfoScreen() throws Exception {
        // These credentials lead through to the main screen; the next test reuses the user name
        // with a different password to get a refusal.
        startAndLogIn("mueller", "Werkstatt2024", SHOP);

        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        assertTrue(host.top() instanceof DefaultMainActivity);
        // The login is kept: the next start logs in with the stored credential.
        assertEquals("mueller", App.getInstance().getLoginService().getPrincipal().getName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        host.start();
        logIn("mueller", "Werkstatt2023");

        host.await(text(R.string.login_invalid_error_title), SECONDS);
        // The message comes from the stub backend, not from a string resource, so it is matched as
        // literal text.
        assertNotNull(host.findOrNull("Benutzername oder Passwort ist falsch."));
        // After a failed login no shop list is offered.
        assertNull(host.findOrNull(SHOP));
    }

    @Test
    public void anUnreachableServerAtStartShowsItsDialogAndRetryGoesOn() throws Exception {
        // Set before start so that the first request of the start fails.
        ShopBackend.get().setReachable(false);
        host.start();

        host.await(text(R.string.retry), SECONDS);
        assertNotNull(host.findOrNull(text(R.string.no_network_connection)));

        ShopBackend.get().setReachable(true);
        host.tap(text(R.string.retry));
        // The skip text appearing shows that the start moved past the error after the retry.
        host.await(text(R.string.skip), SECONDS);
    }

    @Test
    public void anOutdatedAppIsAskedToUpdateAtEachRefusalAndGoesOnOnceTheServerTakesIt() throws Exception {
        ShopBackend.get().setUpgradeRequired(true);
        host.start();

        host.await(text(R.string.upgrade_error_title), SECONDS);
        host.tap(text(R.string.ok));
        // Tapping OK while the server still requires an upgrade brings the same dialog back.
        host.await(text(R.string.upgrade_error_title), SECONDS);

        ShopBackend.get().setUpgradeRequired(false);
        // With the flag off, the next OK lets the start continue.
        host.tap(text(R.string.ok));
        host.await(text(R.string.skip), SECONDS);
    }
}
