package com.pelmeria.nexmart.component;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.stubs.backend.ShopBackend;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The basket tab (D3), the remark of a position (D2) and the contract whose prices apply (D4), all by tapping.
 */
public class BasketTest extends StartTestBase {

    @Test
    public void aRemarkTypedOnItsOwnScreenIsSavedWithThePosition() throws Exception {
        openBasket();
        host.tap("button_icon");
        host.await(text(R.string.position_text), SECONDS);
        host.tap(text(R.string.position_text));
        host.pump();
        host.type(text(R.string.position_text), "Bitte einzeln verpacken");
        host.back();
        // Back on the quantity picker of the same dialog, its remark row shows the text.
        host.await("Bitte einzeln verpacken", SECONDS);
        tapMenu(text(R.string.Save));
        // The stand-in's position (2) is off the article's step of 50; the picker corrects it before saving.
        host.await("The quantity has been corrected to 50.", SECONDS);
        host.tap(text(R.string.ok));
        awaitBackend("BASKETPOSITION", "Bitte einzeln verpacken");
    }

    @Test
    public void inEditModeTheSelectedPositionsAreDeletedAndTheBasketIsShownEmpty() throws Exception {
        openBasket();
        tapMenu(text(R.string.Edit));
        // Every position is selected; the contract header is hidden while editing.
        assertNull(host.findOrNull("Rahmenvertrag Handwerk"));
        host.tap(text(R.string.delete));
        host.await("The list is empty.", SECONDS);
        assertNull(host.findOrNull(text(R.string.Done)));
        assertFalse(host.find("checkout_button").isEnabled());
        awaitBackend("BASKETPOSITION", null);
    }

    @Test
    public void aLongTapChangesTheQuantityOrDeletesThePosition() throws Exception {
        openBasket();
        host.longTap("Schleifscheiben K120, 50 Stück");
        host.tap(text(R.string.change_quantity));
        host.await("2 Stk", SECONDS);
        host.back();
        host.pump();
        host.longTap("Schleifscheiben K120, 50 Stück");
        host.tap(text(R.string.delete));
        host.await("The list is empty.", SECONDS);
    }

    @Test
    public void theBasketGoesToANewListAndToAnExistingOneAndIsEmptiedOnlyWhenConfirmed() throws Exception {
        openBasket();
        tapMenu(text(R.string.new_list));
        host.type(text(R.string.name), "Lager");
        host.tap(text(R.string.ok));
        awaitBackend("SHOPPINGLIST", "\"name\":\"Lager\"");
        tapMenu(text(R.string.extend_list));
        host.await("Baustelle Lindenallee", SECONDS);
        host.tap("Baustelle Lindenallee");
        awaitBackend("SHOPPINGLIST", "A-1102");

        tapMenu(text(R.string.empty_basket));
        host.tap(text(R.string.no));
        host.pump();
        assertNotNull(host.findOrNull("Schleifscheiben K120, 50 Stück"));
        tapMenu(text(R.string.empty_basket));
        host.tap(text(R.string.yes));
        host.await("The list is empty.", SECONDS);
    }

    @Test
    public void theChosenContractPricesTheBasket() throws Exception {
        openBasket();
        // 2 × 14.90 less 12 % under the selected contract; 18 % under the other.
        awaitPrice("26.22");
        host.tap("Rahmenvertrag Handwerk");
        host.await("Projektvertrag Schulneubau", SECONDS);
        host.tap("Projektvertrag Schulneubau");
        awaitPrice("24.44");
        assertNotNull(host.findOrNull("Projektvertrag Schulneubau"));
        awaitBackend("SELECTEDCONTRACT", "C-200");
    }

    /** Runs the app until this amount is shown with its currency sign. */
    private void awaitPrice(String amount) throws Exception {
        host.await("€" + amount, SECONDS);
    }

    /** Runs the app until the user's resource holds this text (null: until it is empty). */
    private void awaitBackend(String resource, String text) throws Exception {
        String data = null;
        for (long end = System.nanoTime() + SECONDS * 1_000_000_000L; System.nanoTime() < end; ) {
            host.pump();
            Map<String, String> items = ShopBackend.get().userData("mueller", resource);
            data = items.toString();
            if (text == null ? items.isEmpty() : data.contains(text)) return;
        }
        throw new AssertionError(resource + ": " + data);
    }

    /** Logs in behind the gate (test code alone grants app access) and opens the basket tab. */
    private void openBasket() throws Exception {
        logInBehindTheGate();
        TabLayout tabs = (TabLayout) host.await(text(R.string.master), SECONDS).getParent().getParent().getParent().getParent();
        tabs.getTabAt(3).view.performClick();
        host.await("Schleifscheiben K120, 50 Stück", SECONDS);
    }

    /** Taps the item with this title in the menu of a shown navigation bar. */
    private void tapMenu(String title) throws Exception {
        if (!tapMenu(host.roots(), title)) throw new AssertionError("no menu item " + title);
        host.pump();
    }

    private static boolean tapMenu(List<View> views, String title) {
        for (View v : views) {
            if (!v.isShown()) continue;
            Menu menu = v instanceof Toolbar ? ((Toolbar) v).getMenu() : v instanceof android.widget.Toolbar ? ((android.widget.Toolbar) v).getMenu()
                    : v instanceof ActionMenuView ? ((ActionMenuView) v).getMenu() : null;
            if (menu != null) {
                for (int i = 0; i < menu.size(); i++) {
                    if (title.contentEquals(menu.getItem(i).getTitle())) {
                        menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                        return true;
                    }
                }
            }
            if (v instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) children.add(((ViewGroup) v).getChildAt(i));
                if (tapMenu(children, title)) return true;
            }
        }
        return false;
    }
}
