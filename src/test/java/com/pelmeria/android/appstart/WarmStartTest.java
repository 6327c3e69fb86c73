package com.pelmeria.android.appstart;

import com.pelmeria.android.App;
import com.pelmeria.android.component.DefaultMainActivity;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The warm start: the app was set up once and is launched again; it goes to the main screen from what it kept. */
public class WarmStartTest extends StartTestBase {

    @Test
    public void aSecondStartKeepsTheFirstRunAndGoesToTheMainScreenWithoutLogin() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        App.getInstance().close();
        host.pump();

        // No onboarding, login or shop list on the way: the first screen shown is the main one.
        host.relaunch();
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        assertTrue(host.top() instanceof DefaultMainActivity);
        assertEquals("mueller", App.getInstance().getLoginService().getPrincipal().getName());
    }
}
