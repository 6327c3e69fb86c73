/*
 * Drives the logged-in phone shell by taps to check that an order's lines and a shopping list's
 * positions are copied into the basket, that a delivered shipment shows its packages, and that the
 * basket can start a new shopping list or extend an existing one. Two tests instead work directly
 * on the order-detail edit list and on role observers. Every test begins with startBehindTheGate,
 * which returns the shell's TabLayout; tab 2 leads to orders and shopping lists, tab 3 to the
 * basket. openOrder opens the pending orders and hands over to openOrderShown, which taps an order
 * number and waits for its detail.
 */
package com.pelmeria.nexmart.component;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.App;
import com.pelmeria.android.component.order.orderdetail.DefaultOrderDetailViewController;
import com.pelmeria.android.component.order.orderdetail.edit.OrderDetailEditPositionList;
import com.pelmeria.android.ifxcore.identifier.JNIIdent;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Re-order (E3), delivery tracking (E4) and shopping lists (F1: browsed from the account tab, created and extended
 * from the basket), all by tapping; the phone is tall enough to show a whole order.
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
        // The basket tab title reaching a count of 3 shows that the copy arrived; the edit action
        // being shown again shows that edit mode was left.
        host.await(text(R.string.basket) + " (3)", SECONDS);
        assertNotNull(host.findOrNull(text(R.string.order_detail_edit)));
        // 24 is the basket's total quantity for article A-3101 after the copy.
        assertEquals(24, App.getInstance().getBasket().getTotalQuantity(new com.pelmeria.android.ifxcore.identifier.JNIIdent("A-3101")));
    }

    @Test
    public void theEditListTellsItsObserversThatTheOrderArrived() throws Exception {
        startBehindTheGate();
        OrderDetailEditPositionList list = Factory.instance.create(OrderDetailEditPositionList.class);
        List<Integer> counts = new ArrayList<>();
        // Each notification records the count the updated list reports at that moment.
        list.addObserver(updated -> counts.add(updated.count()), false);
        list.setOrderDetailObservable(OrderDetail.load(new JNIIdent("O-5002")));
        // Pumps the app until the first notification arrives or SECONDS seconds pass, with SECONDS
        // converted to nanoseconds.
        for (long end = System.nanoTime() + SECONDS * 1_000_000_000L; counts.isEmpty() && System.nanoTime() < end; ) {
            host.pump();
        }
        // If no notification came before the deadline, counts is empty and get(-1) throws, failing
        // the test.
        assertEquals(list.count(), (int) counts.get(counts.size() - 1));
        assertEquals(2, list.count());
    }

    @Test
    public void aClosedOrderNoLongerFollowsTheRole() throws Exception {
        openOrder(startBehindTheGate(), "5002");
        // roleObservers counts the live observers of this controller class: one while the order
        // detail is open, none after back closes it.
        assertEquals(1, roleObservers(DefaultOrderDetailViewController.class));
        host.back();
        host.pump();
        assertEquals(0, roleObservers(DefaultOrderDetailViewController.class));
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
        // The slip row's label is the slip abbreviation followed by the shipment name; tapping it
        // opens the package view.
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
        // The number in brackets is the list's position count, which is 2 before the basket test
        // below extends it to 3.
        host.await("Baustelle Lindenallee (2)", SECONDS);
        host.tap("Baustelle Lindenallee (2)");
        host.await("Dübel passend zu den Schrauben", SECONDS);

        host.tap(text(R.string.Edit));
        host.pump();
        // In edit mode, add copies the selected positions into the basket, whose count becomes 3.
        host.tap(text(R.string.add));
        host.await(text(R.string.basket) + " (3)", SECONDS);
        assertNotNull(host.findOrNull(text(R.string.Edit)));
    }

    @Test
    public void theBasketIsSavedAsANewShoppingListAndAddedToAnother() throws Exception {
        TabLayout tabs = startBehindTheGate();
        tabs.getTabAt(3).view.performClick();
        host.pump();
        // New list and extend list sit in the basket bar's overflow menu, so tapInOverflow has to
        // open it first.
        tapInOverflow(text(R.string.new_list));
        host.await(text(R.string.name), SECONDS);
        host.type(text(R.string.name), "Werkstatt");
        host.tap(text(R.string.ok));
        host.pump();
        tapInOverflow(text(R.string.extend_list));
        host.await("Baustelle Lindenallee", SECONDS);
        host.tap("Baustelle Lindenallee");
        host.pump();

        tabs.getTabAt(2).view.performClick();
        host.pump();
        host.tap(text(R.string.shopping_lists));
        // The new list holds the basket's single position, and the extended list grows from 2 to 3
        // positions.
        host.await("Werkstatt (1)", SECONDS);
        assertNotNull(host.findOrNull("Baustelle Lindenallee (3)"));
    }

    /** Opens the overflow menu of the bar shown and taps one of its items. */
    private void tapInOverflow(String item) throws Exception {
        // Looks in every window for views whose content description is "More options" and clicks
        // the shown ones, but only while the item is not yet visible, so once a menu shows the
        // item no further clicks follow.
        for (View root : host.roots()) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View v : found) {
                if (v.isShown() && host.findOrNull(item) == null) {
                    v.performClick();
                    host.pump();
                }
            }
        }
        // Taps the item whether or not an overflow was opened, so an item already shown in the bar
        // works too.
        host.tap(item);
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
        logInBehindTheGate();
        // The TabLayout is four parents above the text view that shows the first tab's title, so
        // this depends on the shell's view nesting.
        return (TabLayout) host.await(text(R.string.master), SECONDS).getParent().getParent().getParent().getParent();
    }
}
