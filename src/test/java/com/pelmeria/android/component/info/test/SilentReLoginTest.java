/*
 * Ends the current session on the backend, then taps an authenticated ping. It checks that the app
 * got a new session id without showing the login form or an error.
 */
package com.pelmeria.android.component.info.test;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.component.debuginfo.DebugInfoScreen;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.backend.ShopBackend;

import org.junit.Test;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J4: a call refused for an ended session logs in again without asking and then succeeds. */
public class SilentReLoginTest extends DebugInfoScreen {

    @Test
    public void afterTheServerEndedTheSessionTheCallLogsInSilentlyAndSucceeds() throws Exception {
        RecyclerView rows = openRemotingTest();
        // Kept for comparison: a different, non-null id afterwards shows that a fresh login
        // happened.
        String ended = CoreService.INSTANCE.getSessionId();
        ShopBackend.get().endSession(ended);

        tapRow(rows, "Ping authenticated");

        assertNotNull(CoreService.INSTANCE.getSessionId());
        assertNotEquals(ended, CoreService.INSTANCE.getSessionId());
        assertNull(host.findOrNull("Running"));
        assertNull(host.findOrNull(text(R.string.unknown_error_title)));
        // The password field's hint would be on screen if the app had asked the user to log in.
        assertNull(host.findOrNull(text(R.string.login_password_hint) + "*"));
        assertNotNull(host.findOrNull("Ping authenticated"));
    }
}
