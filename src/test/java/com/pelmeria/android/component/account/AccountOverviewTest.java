/*
 * Opens the account tab as a logged-in user and checks its rows by their resource texts, the
 * version line and a last-sync row dated today. The permission test logs in again with the current
 * role's permissions minus the gross and net price reads, and pumps until the price setting row is
 * gone. The listener test reads the core's syncListeners by reflection to count
 * DefaultLastSyncedItem entries as the user leaves the account tab and comes back.
 */
package com.pelmeria.android.component.account;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.item.DefaultLastSyncedItem;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.ifxshop.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** G1: the account tab lists profile, settings, about and version with the last sync; it follows the role. */
public class AccountOverviewTest extends AccountTestBase {

    @Test
    public void theOverviewShowsItsSectionsAndDropsThePriceSettingWithoutPriceRights() throws Exception {
        openAccountTab();
        for (int id : new int[] {R.string.act_section_settings, R.string.act_section_information,
                R.string.logout, R.string.delivery_address, R.string.price_visibility, R.string.shop_selection,
                R.string.contact, R.string.privacy_policy, R.string.about}) {
            // The resource text is also the failure message, so a failure names the missing row.
            assertNotNull(text(id), host.findOrNull(text(id)));
        }
        assertNotNull(host.findOrNull(text(R.string.logged_in_as) + " mueller"));
        assertNotNull(host.findOrNull(text(R.string.price_visibility_gross_and_net_price)));
        assertNotNull(host.findOrNull(SHOP));
        assertNotNull(host.findOrNull(text(R.string.app_name) + " 1.1.0 (10100012)"));
        assertNotNull(lastSynced());
        assertFalse(lastSynced(), lastSynced().contains("::"));

        Account account = App.getInstance().getAccount();
        Set<String> names = new HashSet<>();
        for (Permission p : account.getCurrentRole().getPermissions()) names.add(p.getName());
        // Only the two price-read permissions are removed; the new login keeps every other
        // permission of the current role.
        names.remove(Permission.READ_GROSS_PRICE.getName());
        names.remove(Permission.READ_NET_PRICE.getName());
        account.loginPerformed(names);
        // The loop pumps at most 20 times and stops early once the row is gone; if 20 pumps are
        // not enough, the assertion below fails.
        for (int i = 0; i < 20 && host.findOrNull(text(R.string.price_visibility)) != null; i++) host.pump();
        assertNull(host.findOrNull(text(R.string.price_visibility)));
    }

    @Test
    public void theLastSyncRowFollowsTheSyncsOnlyWhileItIsShown() throws Exception {
        openAccountTab();
        assertEquals(1, lastSyncedItems());
        // Leaving for the master tab must drop the row's sync listener, and coming back must add
        // exactly one, not a second.
        host.tap(text(R.string.master));
        host.pump();
        assertEquals(0, lastSyncedItems());
        host.tap(text(R.string.account));
        host.pump();
        assertEquals(1, lastSyncedItems());
        assertNotNull(lastSynced());
    }

    /** The core's sync listeners that are last sync rows. */
    private static long lastSyncedItems() {
        // core is reached through the resource manager's shadow, and its syncListeners field is
        // read by reflection; the class filter counts only last-sync rows among the other
        // listeners.
        Object core = ReflectionHelpers.callInstanceMethod(Shadow.extract(CoreService.INSTANCE.getResourceManager()), "core");
        List<?> listeners = ReflectionHelpers.getField(core, "syncListeners");
        return listeners.stream().filter(DefaultLastSyncedItem.class::isInstance).count();
    }

    /** The last row: the prefix and today's date. */
    private String lastSynced() {
        for (android.view.View root : host.roots()) {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            // The prefix text only finds candidates: a row counts only if it is shown and also
            // contains the today text, so a hidden row or one with another date yields null.
            root.findViewsWithText(found, text(R.string.last_sync_account), android.view.View.FIND_VIEWS_WITH_TEXT);
            for (android.view.View v : found) {
                String shown = ((android.widget.TextView) v).getText().toString();
                if (v.isShown() && shown.contains(text(R.string.today))) return shown;
            }
        }
        return null;
    }
}
