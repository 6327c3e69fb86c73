package com.pelmeria.nexmart.component;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Re-order (E3), delivery tracking (E4) and shopping lists (F1), reached from the account tab by tapping; the phone
 * is tall enough to show a whole order.
 */
@Config(qualifiers = "h1600dp")
public class OrdersAndListsTest extends StartTestBase {

    @Test
    public void theLinesOfAnOrderAreCopiedIntoTheBasket() throws Exception {
        TabLayout tabs = startBehindTheGate();
        openOrder(tabs, "5002");
        host.tap(text(R.string.order_detail_edit));
        host.await("Lieferung an Bauleitung Nord", SECONDS);

        // Edit mode selects every line; the bar's add copies them (article and text) and leaves edit mode.
        host.tap(text(R.string.add));
        host.await(text(R.string.basket) + " (3)", SECONDS);
        assertNotNull(host.findOrNull(text(R.string.order_detail_edit)));
        assertEquals(24, App.getInstance().getBasket().getTotalQuantity(new com.pelmeria.android.ifxcore.identifier.JNIIdent("A-3101")));
    }

    @Test
    public void aDeliveredShipmentShowsItsProgressAndPackages() throws Exception {
        TabLayout tabs = startBehindTheGate();
        tabs.getTabAt(2).view.performClick();
        host.pump();
        host.tap(text(R.string.orders));
        host.await(text(R.string.delivered), SECONDS);
        host.tap(text(R.string.delivered));
        openOrderShown("5001");
        host.tap(text(R.string.delivery_slip_abbreviation) + ": Lieferung 1 (Spedition Rhein, Tour 14)");
        host.await("Karton PKG-5001-1", SECONDS);
        assertNotNull(host.findOrNull(text(R.string.delivery_progress)));
        assertNotNull(host.findOrNull(text(R.string.photo_proof)));
    }

    @Test
    public void aShoppingListIsBrowsedAndItsPositionsMovedToTheBasket() throws Exception {
        TabLayout tabs = startBehindTheGate();
        tabs.getTabAt(2).view.performClick();
        host.pump();
        host.tap(text(R.string.shopping_lists));
        host.await("Baustelle Lindenallee (2)", SECONDS);
        host.tap("Baustelle Lindenallee (2)");
        host.await("Dübel passend zu den Schrauben", SECONDS);

        host.tap(text(R.string.Edit));
        host.pump();
        host.tap(text(R.string.add));
        host.await(text(R.string.basket) + " (3)", SECONDS);
        assertNotNull(host.findOrNull(text(R.string.Edit)));
    }

    private void openOrder(TabLayout tabs, String number) throws Exception {
        tabs.getTabAt(2).view.performClick();
        host.pump();
        host.tap(text(R.string.orders));
        host.await(text(R.string.order_state_pending), SECONDS);
        openOrderShown(number);
    }

    private void openOrderShown(String number) throws Exception {
        host.await(number, SECONDS);
        host.tap(number);
        host.await("K-10471", SECONDS);
        host.pump();
    }

    /** Logs in; test code alone grants app access (as CheckoutTest does). Returns the shell's tabs. */
    private TabLayout startBehindTheGate() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        Account account = App.getInstance().getAccount();
        Set<String> names = new HashSet<>();
        for (Permission p : account.getCurrentRole().getPermissions()) names.add(p.getName());
        names.add("APP_ACCESS_PERMISSION");
        account.loginPerformed(names);
        return (TabLayout) host.await(text(R.string.master), SECONDS).getParent().getParent().getParent().getParent();
    }
}
