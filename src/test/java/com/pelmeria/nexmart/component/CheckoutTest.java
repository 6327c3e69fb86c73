package com.pelmeria.nexmart.component;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.stubs.backend.ShopBackend;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Checkout from the basket tab (D5), then the order in the order history (E1) and its detail (E2), all by tapping.
 */
public class CheckoutTest extends StartTestBase {

    @Test
    public void anArticleAddedFromTheCatalogIsOrderedForItsSupplierToAOneOffAddressAndThenListedInTheOrders() throws Exception {
        TabLayout tabs = startBehindTheGate();

        // An article of a second supplier, added with the catalog row's add button.
        host.tap("Arbeitsschutz");
        host.await("Schutzhandschuhe", SECONDS);
        host.tap("Schutzhandschuhe");
        host.await("Montagehandschuh Grip, Größe 9", SECONDS);
        host.tap("button_frame");
        host.await(text(R.string.add), SECONDS);
        host.tap(text(R.string.add));
        host.await(text(R.string.basket) + " (2)", SECONDS);

        checkOut(tabs);

        // Two suppliers: the order goes to the one chosen.
        host.await(text(R.string.supplier_selection_title), SECONDS);
        host.tap("Safeguard Arbeitsschutz GmbH");
        host.tap(text(R.string.next));

        // Delivery to an address (the shop offers pickup too): the address list offers a one-off address.
        host.await(text(R.string.address), SECONDS);
        host.tap(text(R.string.address));
        host.await("Müller Haustechnik\nBaustelle Lindenallee\nLindenallee 12\n50968 Köln", SECONDS);
        topmost(FloatingActionButton.class).performClick();
        host.await(text(R.string.checkout_oneoff_address), SECONDS);
        host.type(text(R.string.name) + "*", "Baustelle Ring");
        host.type(text(R.string.street) + "*", "Ringstraße 5");
        host.type(text(R.string.zip) + "*", "50667");
        host.type(text(R.string.town) + "*", "Köln");
        // The backend validates the address and corrects nothing, so the first tap takes it.
        host.tap(text(R.string.next));

        // Summary, with the terms link; then the order.
        String noticeText = text(R.string.terms_and_conditions_notice, text(R.string.terms_and_conditions_acronym));
        TextView terms = (TextView) host.await(noticeText, SECONDS);
        Spanned notice = (Spanned) terms.getText();
        notice.getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(terms);
        host.pump();
        assertNull(host.findOrNull(noticeText));
        host.back();
        host.await(noticeText, SECONDS);
        host.tap(text(R.string.order_button));

        host.await(text(R.string.order_nr), SECONDS);
        assertNotNull(host.findOrNull("5101"));
        host.tap(text(R.string.Done));
        host.pump();

        // The shell starts over on the catalog; the other supplier's position stays in the basket.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertNotNull(host.findOrNull(text(R.string.basket) + " (1)"));
        tabs.getTabAt(3).view.performClick();
        host.pump();
        assertNotNull(host.findOrNull("Schleifscheiben K120, 50 Stück"));

        // E1: the new order is listed among the pending ones; E2: its detail.
        tabs.getTabAt(2).view.performClick();
        host.pump();
        host.tap(text(R.string.orders));
        host.await(text(R.string.order_state_pending), SECONDS);
        host.await("5101", SECONDS);
        host.tap("5101");
        host.await("K-10471", SECONDS);
    }

    @Test
    public void anAddressTheBackendDoesNotDeliverToIsRefusedWithItsMessageAndAnotherCanBeChosen() throws Exception {
        TabLayout tabs = startBehindTheGate();
        checkOut(tabs);

        // One supplier only: no supplier choice. The invoice address is listed too, but the backend does not deliver there.
        host.await(text(R.string.address), SECONDS);
        host.tap(text(R.string.address));
        host.await("Müller Haustechnik GmbH\nIndustriestraße 8\n50735 Köln", SECONDS);
        host.tap("Müller Haustechnik GmbH\nIndustriestraße 8\n50735 Köln");
        host.tap(text(R.string.next));
        host.await("Bitte wählen Sie eine Lieferadresse oder einen Abholmarkt.", SECONDS);
        assertNotNull(host.findOrNull(text(R.string.order_error_title)));
        host.tap(text(R.string.ok));
        host.pump();

        host.tap("Müller Haustechnik\nBaustelle Lindenallee\nLindenallee 12\n50968 Köln");
        host.tap(text(R.string.next));
        host.await(text(R.string.terms_and_conditions_notice, text(R.string.terms_and_conditions_acronym)), SECONDS);
    }

    @Test
    public void anOrderPickedUpAtAStoreTappedOnTheMapNamesTheStoreOnTheSummaryAndInTheOrder() throws Exception {
        TabLayout tabs = startBehindTheGate();
        checkOut(tabs);

        // The shop has stores: pickup is offered beside the address. The store map comes with the user's store
        // selected; the user taps the other store's marker, its card shows it and next takes it.
        host.await(text(R.string.stores), SECONDS);
        host.tap(text(R.string.stores));
        host.await("Pelmeria München-Pasing", SECONDS);
        host.tap("Pelmeria München-Pasing");
        host.pump();
        assertEquals("Pelmeria München-Pasing", ((TextView) host.find("store_name")).getText().toString());
        host.tap(text(R.string.next));

        host.await("Abholung im Markt, Pelmeria München-Pasing", SECONDS);
        host.tap(text(R.string.order_button));
        host.await(text(R.string.order_nr), SECONDS);
        assertTrue(ShopBackend.get().userData("mueller", "ORDERDETAIL").get("O-5101").contains("Abholung im Markt, Pelmeria München-Pasing"));
    }

    /** Logs in; test code alone grants app access (as PhoneShellTest does). Returns the shell's tabs. */
    private TabLayout startBehindTheGate() throws Exception {
        logInBehindTheGate();
        return (TabLayout) host.await(text(R.string.master), SECONDS).getParent().getParent().getParent().getParent();
    }

    /** The basket tab's checkout button. */
    private void checkOut(TabLayout tabs) throws Exception {
        tabs.getTabAt(3).view.performClick();
        host.pump();
        host.tap("checkout_button");
    }

    private static String text(int id, Object arg) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id, arg);
    }

    /** The first shown view of this class, looked for from the topmost window (a button with neither text nor id). */
    private <T extends View> T topmost(Class<T> cls) {
        java.util.List<View> roots = host.roots();
        for (int r = roots.size() - 1; r >= 0; r--) {
            T found = find(roots.get(r), cls);
            if (found != null) return found;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (!v.isShown()) return null;
        if (cls == v.getClass()) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
