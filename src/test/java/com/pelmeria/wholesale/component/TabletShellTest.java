/*
 * Robolectric tests on a large landscape tablet configuration that log in, pass the access gate
 * and check the wholesale tablet shell: its action bar items, the dialogs those items open, the
 * full-screen and department searches with their secondary pane, and the camera scan path. Each
 * test drives the inherited host by awaiting text, tapping, typing and pumping. Action bar items
 * are found by walking the top activity's decor view, and items, titles, basketIcon and tapItem
 * all build on that walk. Dialogs are read back as the latest dialog Robolectric recorded, so
 * dialogShowing must follow the tap that opens one.
 */
package com.pelmeria.wholesale.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;

import com.google.zxing.BarcodeFormat;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.component.debuginfo.DebugInfoActivity;
import com.pelmeria.android.component.debuginfo.DebugInfoScreen;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.stubs.camera.Camera;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Behind the gate on a tablet (sw600dp): the wholesale tablet shell, its action bar, its dialogs and its searches. */
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
public class TabletShellTest extends StartTestBase {

    @Test
    public void theActionBarShowsItsItemsTheBasketIconFillsAndStockAccountBasketOrdersOpenOverTheShell() throws Exception {
        // schmidt starts with an empty basket.
        enterShell("schmidt", "Baustelle7");
        // The device has no camera scanner: search, lists, orders, account and basket.
        assertEquals(Arrays.asList(text(R.string.search), text(R.string.list), text(R.string.orders),
                text(R.string.account), text(R.string.basket)), titles());
        // Before anything is added, the basket item still carries the empty-basket drawable.
        assertEquals(com.pelmeria.wholesale.R.drawable.tablet_actionbar_basket, basketIcon());

        // A position added in the article detail fills the basket icon.
        for (String step : List.of("Werkzeuge", "Elektrowerkzeuge", "Bohrmaschinen und Bohrschrauber",
                "Akku-Bohrschrauber BS 18, blau")) {
            host.await(step, SECONDS);
            host.tap(step);
        }
        host.await("per Stk", SECONDS);
        host.tap("button_icon");
        host.await(text(R.string.add), SECONDS);
        host.tap(text(R.string.add));
        // SECONDS is used here as a count of seconds and turned into nanoseconds for the deadline.
        // If it were 5, the loop would pump for up to 5e9 ns until the icon changes. The assertion
        // below then fails with both ids if the icon never changed.
        long end = System.nanoTime() + SECONDS * 1_000_000_000L;
        while (basketIcon() != com.pelmeria.wholesale.R.drawable.tablet_actionbar_basket_full && System.nanoTime() < end) {
            host.pump();
        }
        assertEquals(com.pelmeria.wholesale.R.drawable.tablet_actionbar_basket_full, basketIcon());
        // The stock per warehouse opens in a popup over the detail, not on the shell's stack.
        host.tap(text(R.string.availability));
        View stock = host.await("Zentrallager Köln", SECONDS);
        // A root view different from the activity's decor view shows that the stock list sits in a
        // separate window.
        assertTrue(stock.getRootView() != host.top().getWindow().getDecorView());

        // Account, basket and orders open as dialogs over the shell, one at a time.
        tapItem(text(R.string.account));
        ViewControllerDialog account = dialogShowing();
        assertNotNull(account.getViewController());
        host.await(text(R.string.delivery_address), SECONDS);
        // A row opens its screen on the dialog's own stack, as on the phone's account tab.
        host.tap(text(R.string.delivery_address));
        // The address view's root matching the dialog's decor view shows that the screen was
        // pushed inside the dialog window and not on the shell.
        assertTrue(host.await("Schmidt Bau GmbH\nAm Anger 3\n80331 München", SECONDS).getRootView() == account.getWindow().getDecorView());
        tapItem(text(R.string.basket));
        ViewControllerDialog basket = dialogShowing();
        assertTrue(host.await("Akku-Bohrschrauber BS 18, blau", SECONDS).getRootView() == basket.getWindow().getDecorView());
        tapItem(text(R.string.orders));
        // A newer dialog is now the latest, and the basket dialog was dismissed, so only one of
        // these dialogs shows at a time.
        assertTrue(dialogShowing() != basket && !basket.isShowing());
    }

    @Test
    public void theFullScreenSearchFiltersInItsSecondaryPaneAndOpensAResultOnTheShell() throws Exception {
        enterShell("mueller", "Werkstatt2024");
        tapItem(text(R.string.search));
        host.tap("search_button");
        host.type("search_src_text", "Akku");
        host.await("Akku-Bohrschrauber BS 18, grün", SECONDS);
        // With the search open, host reports two windows. After a result is chosen it drops back
        // to one.
        assertEquals(2, host.roots().size());

        // The secondary pane lists the results' attributes; a value narrows the results.
        host.tap("Marke");
        host.await("Tekko", SECONDS);
        // Reads the TextView that follows the brand label in the same row, which holds the count
        // shown for that value.
        assertEquals("5", sibling(host.find("Pelmeria Pro"), 1));
        host.tap("Tekko");
        // Lets the filter apply before the result list is checked.
        host.pump();
        assertNull(host.findOrNull("Akku-Bohrschrauber BS 18, grün"));
        assertNotNull(host.findOrNull("Akku-Schlagbohrschrauber TS 18"));
        // Its price is given on request only, in the list and on the detail.
        host.await(text(R.string.price_on_request), SECONDS);

        // A result closes the search and opens on the shell's stack.
        host.tap("Akku-Schlagbohrschrauber TS 18");
        host.await("Tekko Tools GmbH / 100-1004", SECONDS);
        assertEquals(1, host.roots().size());
        host.await(text(R.string.price_on_request), SECONDS);
    }

    @Test
    public void theDepartmentsFilterButtonOpensTheSearchInsideTheDepartmentWithTheDetailInTheSecondaryPane() throws Exception {
        enterShell("mueller", "Werkstatt2024");
        for (String step : List.of("Werkzeuge", "Elektrowerkzeuge", "Bohrmaschinen und Bohrschrauber")) {
            host.await(step, SECONDS);
            host.tap(step);
        }
        host.await("Schlagbohrmaschine SB 750", SECONDS);
        host.tap("filter_button");
        host.await("Marke", SECONDS);
        // The filter button opened the search as a second window over the shell.
        assertEquals(2, host.roots().size());
        assertNotNull(host.findOrNull("Akku-Schlagbohrschrauber TS 18"));
        // Only the department's articles: the batteries of another department are not listed.
        assertNull(host.findOrNull("Akku 18 V / 2,0 Ah"));

        // An article opens beside the results, in place of the attribute list.
        host.tap("Schlagbohrmaschine SB 750");
        host.await("per Stk", SECONDS);
        // The results stay listed while the attribute list is gone, so the detail took the
        // secondary pane.
        assertNotNull(host.findOrNull("Akku-Bohrschrauber BS 18, grün"));
        assertNull(host.findOrNull("Marke"));
    }

    @Test
    public void theListsDialogShowsTheUsersListsAndTheDebugInfoFloatsOverTheShell() throws Exception {
        enterShell("mueller", "Werkstatt2024");
        tapItem(text(R.string.list));
        ViewControllerDialog lists = dialogShowing();
        assertTrue(host.await("Baustelle Lindenallee (2)", SECONDS).getRootView() == lists.getWindow().getDecorView());

        // The version row of the account dialog opens the debug info, in a floating window on the tablet.
        tapItem(text(R.string.account));
        DebugInfoScreen.pressVersionRow(host);
        assertTrue(host.top() instanceof DebugInfoActivity);
        // Walks up from the version-name view through its parents. Reaching the anchor leaves v
        // non-null, and running out of parents leaves it null.
        View anchor = host.top().findViewById(R.id.anchor), v = host.find("App Version Name");
        while (v != null && v != anchor) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull(v);
    }

    @Test
    public void withACameraTheScanItemAndHomesShortcutOpenTheScanner() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        // The camera stub is installed before access is granted and the shell appears.
        Camera.install();
        grantAppAccess();
        host.await("Werkzeuge", SECONDS);
        // The stubbed camera will report this EAN-13 code. No article matches it, so the scanner
        // answers with the not-found text built below.
        Camera.pointAt(BarcodeFormat.EAN_13, "4006381333931");
        String notFound = "4006381333931: " + text(R.string.no_matching_articles);
        host.tap(text(com.pelmeria.wholesale.R.string.search_choice_barcode_scanner));
        host.await(notFound, SECONDS);
        // Back closes the scan result. The Scan action bar item must then open the scanner again.
        host.back();
        host.pump();
        assertNull(host.findOrNull(notFound));
        tapItem("Scan");
        host.await(notFound, SECONDS);
    }

    /**
     * Expects v's parent to be a ViewGroup and the child at the offset to be a TextView. An index
     * past the last child makes getChildAt return null, which fails with a NullPointerException.
     */
    private static String sibling(View v, int offset) {
        ViewGroup parent = (ViewGroup) v.getParent();
        return String.valueOf(((TextView) parent.getChildAt(parent.indexOfChild(v) + offset)).getText());
    }

    private void enterShell(String user, String password) throws Exception {
        startAndLogIn(user, password, "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        grantAppAccess();
        host.await("Werkzeuge", SECONDS);
    }

    /**
     * Pumps first so that the tap's dialog gets shown. The cast fails if the latest dialog is of
     * another kind.
     */
    private ViewControllerDialog dialogShowing() throws Exception {
        host.pump();
        ViewControllerDialog dialog = (ViewControllerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private List<ActionMenuItemView> items() {
        List<ActionMenuItemView> items = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), items);
        return items;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (ActionMenuItemView item : items()) titles.add(String.valueOf(item.getItemData().getTitle()));
        return titles;
    }

    /**
     * Matches the item by its title, then reads the resource id its icon drawable was created from
     * through the Robolectric shadow. If no shown basket item exists, the test fails.
     */
    private int basketIcon() {
        for (ActionMenuItemView item : items()) {
            if (text(R.string.basket).contentEquals(item.getItemData().getTitle())) {
                return shadowOf(item.getItemData().getIcon()).getCreatedFromResId();
            }
        }
        throw new AssertionError("no basket item");
    }

    /**
     * Clicks every shown item whose title matches, so duplicates are all clicked. When nothing
     * matches, no click happens and no error is raised. The pump afterwards lets the click take
     * effect.
     */
    private void tapItem(String title) throws Exception {
        for (ActionMenuItemView item : items()) {
            if (title.contentEquals(item.getItemData().getTitle())) item.performClick();
        }
        host.pump();
    }

    /**
     * Depth-first walk that keeps only items for which isShown is true, so items under a hidden
     * ancestor are skipped.
     */
    private static void collect(View v, List<ActionMenuItemView> out) {
        if (v instanceof ActionMenuItemView && v.isShown()) out.add((ActionMenuItemView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
