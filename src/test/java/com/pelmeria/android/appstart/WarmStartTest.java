package com.pelmeria.android.appstart;

import com.pelmeria.android.App;
import com.pelmeria.android.component.DefaultMainActivity;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.core.CoreServiceState;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.stubs.backend.ShopBackend;
import com.pelmeria.utils.defaults.IFXDefaults;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The warm start: the app was set up once (by this version or, with its data migrated, by an earlier one) and is
 * launched again; it goes to the main screen from what it kept.
 */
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

    @Test
    public void aFailedMandatorySyncClosesTheApp() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        // Offline from here: a view the user sees now is usage data that waits for upload (the first run's own may
        // have gone up with its sync already), so the next start has to sync, and offline it cannot.
        ShopBackend.get().setReachable(false);
        App.getInstance().getTracker().trackAppView(WHTrackCategory.World, WHTrackContext.World);
        for (int i = 0; i < 100 && !CoreService.INSTANCE.getSync().hasUnsyncedChanges("analytics"); i++) host.pump();
        App.getInstance().close();
        host.pump();

        host.relaunch();
        host.await(text(R.string.sync_error), SECONDS);
        host.tap(text(R.string.cancel));
        host.pump();

        assertNull(host.top());
        assertTrue(App.getInstance().shouldStartAppStart);
    }

    @Test
    public void anUpgradeFromTheEarlierLayoutKeepsItsShopAndGoesToTheMainScreen() throws Exception {
        // What the earlier version left: its core service state with the selected shop, no domain service state.
        IFXDefaults ifx = IFXDefaults.Companion.ifx(App.getInstance());
        ifx.putObject("CoreService.state", new CoreServiceState());
        ifx.putInt("CoreService.state_privateDomainId", 10);

        host.start();
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        assertEquals(10, ShopSelectionService.getCurrentShopId());
        assertFalse(ifx.hasKey("CoreService.state_privateDomainId"));
    }
}
