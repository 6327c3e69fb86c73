package com.pelmeria.android.component.account;

import android.app.Activity;

import com.pelmeria.android.App;
import com.pelmeria.android.component.DefaultMainActivity;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.backend.ShopBackend;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** G4: logging out syncs, ends the session on the server and restarts the app anonymous. */
public class LogoutTest extends AccountTestBase {

    @Test
    public void loggingOutEndsTheSessionAndRestartsAnonymous() throws Exception {
        openAccountTab();
        Activity before = host.top();
        String session = CoreService.INSTANCE.getSessionId();
        host.tap(text(R.string.logout));

        // A new main screen after the restart; without the user's rights it is the unpaid-access one.
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        assertNotSame(before, host.top());
        assertTrue(host.top() instanceof DefaultMainActivity);
        assertFalse(App.getInstance().getLoginService().isLoggedIn());
        assertNull(CoreService.INSTANCE.getSessionId());
        assertFalse(ShopBackend.get().hasSession(session));
    }
}
