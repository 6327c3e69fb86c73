/*
 * Walks the password-reset flow through the test host that AccountTestBase provides. Each step
 * waits for a localized text before tapping it, so the test follows the screens in order rather
 * than by timing. The first test reaches the reset form from the onboarding login, sends an
 * unknown address and then a known one. The second test reaches the login from the account tab
 * after skipping login behind the gate.
 */
package com.pelmeria.android.component.account;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** G2: on the login screen, before login, a password reset is requested for the user's e-mail address. */
public class PasswordResetTest extends AccountTestBase {

    @Test
    public void anUnknownAddressIsRefusedAKnownOneIsAcceptedAndLeadsBackToTheLogin() throws Exception {
        host.start();
        host.await(text(R.string.login), SECONDS);
        host.tap(text(R.string.login));
        host.await(text(R.string.send_password_reset_request), SECONDS);
        host.tap(text(R.string.send_password_reset_request));
        // The e-mail field is looked up by its label with an asterisk appended, which is how this
        // field's label is matched throughout the test.
        host.await(text(R.string.password_reset_email) + "*", SECONDS);

        host.type(text(R.string.password_reset_email) + "*", "nobody@example.org");
        host.tap(text(R.string.send_password_reset_request));
        host.await(text(R.string.password_reset_failed_message), SECONDS);
        // After the refusal the reset form is still shown, so the login's password field has not
        // come back.
        assertNull(host.findOrNull(text(R.string.login_password_hint) + "*"));

        // The field is now matched by the text it holds, the address refused before, and that text
        // is replaced by the known address.
        host.type("nobody@example.org", "thomas.mueller@mueller-haustechnik.example");
        host.tap(text(R.string.send_password_reset_request));
        // A successful request leaves the reset form and brings back the login fields together
        // with the success message.
        host.await(text(R.string.login_password_hint) + "*", SECONDS);
        assertNull(host.findOrNull(text(R.string.password_reset_email) + "*"));
        assertNotNull(host.findOrNull(text(R.string.login_username_hint) + "*"));
        assertNotNull(host.findOrNull(text(R.string.password_reset_successful_message)));
    }

    @Test
    public void anAnonymousUserWithAppAccessOpensTheLoginFromTheAccountTab() throws Exception {
        skipLoginBehindTheGate();
        host.await(text(R.string.account), SECONDS);
        host.tap(text(R.string.account));
        // No login text is awaited on the account tab, so pump runs the pending work before the
        // login row is tapped.
        host.pump();
        host.tap(text(R.string.login));
        host.await(text(R.string.send_password_reset_request), SECONDS);
    }
}
