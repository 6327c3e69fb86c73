/*
 * Simulates a kill during a login, logout or shop change. Each test registers the matching
 * recovery handler with the default RestartRecovery under a label, then closes, pumps and
 * relaunches the app through killedAfter. It then checks that the next start reached the main
 * screen with the interrupted step completed or undone. The shared setUp runs a full first start
 * and login, so every test begins from a signed-in state.
 */
package com.pelmeria.android.appstart;

import com.pelmeria.android.App;
import com.pelmeria.android.appstart.recovery.RecoveryHandler;
import com.pelmeria.android.appstart.recovery.RestartRecovery;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.localization.Localization;
import com.pelmeria.android.service.login.recovery.PendingLoginRecoveryHandler;
import com.pelmeria.android.service.login.recovery.PendingLogoutRecoveryHandler;
import com.pelmeria.android.service.shopselection.ShopChangeRecoveryHandler;
import com.pelmeria.android.service.shopselection.ShopChangeStrategy;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.defaults.IFXDefaults;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * A login, logout or shop change that a kill interrupted: the process left its recovery handler behind, and the next
 * start completes or rolls it back before it goes on to the main screen.
 */
public class RecoveryTest extends StartTestBase {

    /**
     * The unpaid-user info text marks the main screen, both here and in every test below after the
     * relaunch.
     */
    @Before
    public void setUpFirstRun() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
    }

    @Test
    public void anInterruptedLoginIsShownAgainAndTheStartGoesOnOnceItIsDone() throws Exception {
        // A handler created fresh from the factory, with no setup, is enough: on relaunch the
        // start shows the login form again, and the test answers it with the same password.
        killedAfter("PendingLoginRecovery", Factory.instance.create(PendingLoginRecoveryHandler.class));

        // The password hint is matched with an appended asterisk, as the form labels that field.
        host.await(text(R.string.login_password_hint) + "*", SECONDS);
        host.type(text(R.string.login_password_hint) + "*", "Werkstatt2024");
        host.tap(text(R.string.login));

        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        // The login service must no longer report a pending login once the recovered one has
        // completed.
        assertFalse(App.getInstance().getLoginService().hasPendingLogin());
    }

    @Test
    public void anInterruptedLogoutIsCompleted() throws Exception {
        // This handler needs no input from the user: the relaunch alone must finish the logout,
        // leaving no principal and no pending logout.
        killedAfter("PendingLogoutRecovery", Factory.instance.create(PendingLogoutRecoveryHandler.class));

        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        assertNull(App.getInstance().getLoginService().getPrincipal());
        assertFalse(App.getInstance().getLoginService().hasPendingLogout());
    }

    @Test
    public void anInterruptedShopChangeIsRolledBack() throws Exception {
        // What the shop change does before its sync: keep the old domains and language, then select the new shop.
        ShopChangeStrategy strategy = Factory.instance.create(ShopChangeStrategy.class);
        // The domain of each affected role is kept before anything changes, so setup receives the
        // state, with language de, that the rollback has to restore.
        Map<String, DomainKey> old = new HashMap<>();
        for (String role : strategy.affectedRoles()) old.put(role, CoreService.INSTANCE.getDomains().selectedDomain(role));
        ShopChangeRecoveryHandler handler = Factory.instance.create(ShopChangeRecoveryHandler.class);
        handler.setup(old, "de", false);
        // The loop keeps the last selectable shop whose domain id is 21.
        ShopConfiguration swiss = null;
        for (ShopConfiguration shop : ShopSelectionService.INSTANCE.getSelectableShopConfigurations()) {
            if (shop.getDomainId() == 21) swiss = shop;
        }
        // The new state is applied only after setup: language fr, and each affected role's domain
        // switched for swiss, so the kill leaves something to roll back.
        Localization.INSTANCE.setLanguage("fr");
        for (String role : strategy.affectedRoles()) CoreService.INSTANCE.getDomains().selectDomain(strategy.domainKeyToSelect(role, swiss), role);
        killedAfter("ShopChangeRecovery", handler);

        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        // The rollback passes only if both values are back to what the first run set: shop id 10,
        // and de read straight from the Localization.language key of the IFX defaults.
        assertEquals(10, ShopSelectionService.getCurrentShopId());
        assertEquals("de", IFXDefaults.Companion.ifx(App.getInstance()).getString("Localization.language"));
    }

    /** The process registered its handler and the app was killed; the launcher starts it again. */
    private void killedAfter(String label, RecoveryHandler handler) throws Exception {
        // The registered handler is what the process leaves behind; close, pump and relaunch then
        // act as the kill and restart, so the handler runs during the next start.
        RestartRecovery.Companion.getDefaultRecovery().addHandler(label, handler);
        App.getInstance().close();
        host.pump();
        host.relaunch();
    }
}
