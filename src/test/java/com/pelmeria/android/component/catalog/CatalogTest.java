/*
 * Drives the catalog tab end to end through the host from StartTestBase. Each test first logs in
 * behind the gate, then walks department tiles by their shown names to an article, a variation
 * list or the configurable set. Checks go both to the screen, through texts found in the host's
 * windows, and to the app's models: the basket's quantities, the shopping lists and the set's
 * slots. Private helpers find views by type or by row, drag the quantity wheel with synthetic
 * touch events and tap toolbar actions by content description. Waits either use host.await or pump
 * the host in loops bounded by SECONDS.
 */
package com.pelmeria.android.component.catalog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.quantityedit.IfxNumberPicker;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.JNIIdent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.shop.warehouse.WarehouseList;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalog tab behind the gate: world, departments, variations, article detail, basket button, gallery, stock, the configurable set. */
public class CatalogTest extends StartTestBase {

    /**
     * Shown names of the drill and the set; DRILL is also the subject the share intent must carry.
     */
    private static final String DRILL = "Akku-Bohrschrauber BS 18, blau";
    private static final String SET = "Bohrschrauber-Set nach Wahl";

    @Test
    public void browsesFromTheWorldToAnArticleAndAddsItUpToTheMaximumPerOrder() throws Exception {
        openDrill();
        assertNotNull(host.findOrNull("Pelmeria Werkzeugbau GmbH / 100-1001"));
        // The net price under the user's selected contract (12 % off the lowest scale price of 109.00).
        assertNotNull(host.findOrNull("from €95.92"));

        // The wheel of the quantity dialog stops at the maximum per order (20).
        host.tap("button_icon");
        // await returns the view showing the Add text, and the picker is searched from that view's
        // root, the dialog's window, not from the activity.
        IfxNumberPicker picker = picker(host.await(text(R.string.add), SECONDS).getRootView());
        // The drag goes far beyond any list length, so the wheel stops at its last entry, the
        // maximum per order.
        drag(picker, -100000);
        assertNotNull(host.findOrNull("20 Stk"));
        host.tap(text(R.string.add));
        host.await(text(R.string.basket) + " (2)", SECONDS);
        // The model is checked as well as the screen: the basket's total for the article id equals
        // the wheel's maximum, 20.
        assertEquals(20, App.getInstance().getBasket().getTotalQuantity(JNIIdent.createWithString("A-1001")));
        // The detail's quantity field now shows what the basket holds for this article.
        assertEquals("20", ((TextView) host.find("quantity")).getText().toString());

        // Nothing fits any more: the button says so instead of opening the dialog.
        host.tap("button_icon");
        host.await(text(R.string.max_per_order_reached), SECONDS);
        // Because the dialog did not open, no wheel entry "20 Stk" is shown.
        assertNull(host.findOrNull("20 Stk"));
    }

    @Test
    public void aVariationFilterNarrowsTheVariations() throws Exception {
        enterCatalog();
        host.tap("Befestigungstechnik");
        host.await("Schrauben", SECONDS);
        host.tap("Schrauben");
        // The header's format string has one %d; replacing it gives the expected header, here with
        // 4 variations before filtering and 2 after.
        host.await(text(R.string.article_variation_search_occurrence_header).replace("%d", "4"), SECONDS);

        host.tap("Antrieb");
        host.await("TX (Torx)", SECONDS);
        host.tap("TX (Torx)");
        // Back leaves the filter's value list; the variation list then shows only the filtered
        // variations.
        host.back();
        host.await(text(R.string.article_variation_search_occurrence_header).replace("%d", "2"), SECONDS);
        assertNotNull(host.findOrNull("Spanplattenschraube 4 x 30, TX 20"));
        assertNull(host.findOrNull("Spanplattenschraube 4 x 30, PZ 2"));
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void theDetailOpensTheImageGalleryAndTheStockPerWarehouse() throws Exception {
        openDrill();
        host.tap("icon");
        host.pump();
        assertTrue(host.top() instanceof ImageActivity);
        // The gallery's pager is the first child of the image activity's content view, and its
        // adapter counts one page per image.
        ViewPager pager = (ViewPager) ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        host.back();
        // Back and pump bring the detail to the top again before the availability row is tapped.
        host.pump();

        host.tap(text(R.string.availability));
        host.await("Zentrallager Köln", SECONDS);
        // The stock of each warehouse is the text of the view right after its name in the same
        // row; sibling reads it.
        assertEquals("25", sibling(host.find("Zentrallager Köln"), 1));
        assertEquals("4", sibling(host.find("Regionallager München"), 1));
    }

    @Test
    public void theObserversOfTheWarehousesFindThemByTheirIds() throws Exception {
        enterCatalog();
        // A new WarehouseList is created here; its observer maps each updated warehouse back
        // through getWarehouse by its id and records the result.
        WarehouseList warehouses = new WarehouseList();
        List<Warehouse> found = new ArrayList<>();
        warehouses.addObserver(updated -> {
            for (Warehouse warehouse : updated) found.add(warehouses.getWarehouse(warehouse.getId()));
        }, false);
        // Polls for at most SECONDS seconds until the new list holds any warehouse; on timeout the
        // assertions below decide.
        for (long end = System.nanoTime() + SECONDS * 1_000_000_000L; warehouses.getWarehouses().isEmpty() && System.nanoTime() < end; ) {
            host.pump();
        }
        host.pump();
        // A list loaded before tells a new observer of nothing: the test tells it, as the model list does of a load.
        if (found.isEmpty()) warehouses.onModelListUpdated(null);
        // One lookup per warehouse, and a null in found would mean an id that did not resolve to
        // its warehouse.
        assertEquals(warehouses.getWarehouses().size(), found.size());
        assertFalse(found.contains(null));
    }

    @Test
    public void theQuickAccessShortcutOpensTheQuickAddByArticleNumber() throws Exception {
        enterCatalog();
        // The device has no camera: the search choice's rule leaves the scanner out.
        assertNull(host.findOrNull(text(com.pelmeria.wholesale.R.string.search_choice_barcode_scanner)));
        // The wholesale module's add string labels the quick access shortcut.
        host.tap(text(com.pelmeria.wholesale.R.string.add));
        host.pump();
        // The department tiles are gone, so the catalog world is no longer shown.
        assertNull(host.findOrNull("Werkzeuge"));
        // The article number field is the first EditText in the top window's view tree, found
        // depth-first.
        EditText number = first(host.top().getWindow().getDecorView(), EditText.class);
        assertTrue(number.isShown());
    }

    @Test
    public void theDetailShowsTheDescriptionAndTheSectionsOfTheArticleDetail() throws Exception {
        openDrill();
        host.await("Technische Daten", SECONDS);
        for (String shown : List.of("Kompakter Bohrschrauber mit 2 Gängen und 60 Nm Drehmoment, ohne Akku.", "Spannung", "18 V", "Downloads")) {
            assertNotNull(shown, host.findOrNull(shown));
        }
        // The data sheet's cell opens its address outside the app.
        String sheet = "http://127.0.0.1:8089/docs/A-1001.pdf";
        // Robolectric's package manager resolves the view intent for the sheet only once a
        // ResolveInfo is registered for it; its package and activity name are only labels.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "org.example.browser";
        shadowOf(host.top().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(sheet)), browser);
        host.tap("Datenblatt");
        // getNextStartedActivity returns the intent the tap started, and its data must be the
        // sheet's address unchanged.
        assertEquals(sheet, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        host.pump(); // the app settles: the tap's debounce ends
    }

    @Test
    public void theExportOffersOnlyTheEMailToARoleWithoutListsAndSharesTheArticle() throws Exception {
        openDrill();
        Account account = App.getInstance().getAccount();
        Set<String> names = new HashSet<>();
        // Collects the permission names of the current role, drops both shopping-list permissions,
        // and hands the rest to loginPerformed, so the role can neither create nor extend lists.
        for (Permission p : account.getCurrentRole().getPermissions()) names.add(p.getName());
        names.removeAll(List.of(Permission.CREATE_SHOPPINGLIST.getName(), Permission.UPDATE_SHOPPINGLIST.getName()));
        account.loginPerformed(names);
        tapMenuItem(text(com.pelmeria.wholesale.R.string.export));
        host.await(text(com.pelmeria.wholesale.R.string.share), SECONDS);
        // Without those permissions the export offers neither of the list actions.
        assertNull(host.findOrNull(text(com.pelmeria.wholesale.R.string.new_list)));
        assertNull(host.findOrNull(text(com.pelmeria.wholesale.R.string.extend_list)));
        host.tap(text(com.pelmeria.wholesale.R.string.share));
        // The share action starts a chooser, and the mail intent it wraps sits in the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(DRILL, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the name, the article number, a blank line, the article's catalog address, a
        // blank line and the app's name.
        assertEquals(DRILL + "\n100-1001\n\nhttp://127.0.0.1:8089/catalog/A-1001\n\n" + text(R.string.app_name), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theExportPutsTheArticleOnANewListAndOnAnExistingOne() throws Exception {
        openDrill();
        tapMenuItem(text(com.pelmeria.wholesale.R.string.export));
        host.await(text(com.pelmeria.wholesale.R.string.new_list), SECONDS);
        host.tap(text(com.pelmeria.wholesale.R.string.new_list));
        host.await(text(R.string.name), SECONDS);
        // The new list's name is typed into the field labeled with the name string; OK and pump
        // let the list be created.
        host.type(text(R.string.name), "Werkstatt Nord");
        host.tap(text(R.string.ok));
        host.pump();

        tapMenuItem(text(com.pelmeria.wholesale.R.string.export));
        host.await(text(com.pelmeria.wholesale.R.string.extend_list), SECONDS);
        host.tap(text(com.pelmeria.wholesale.R.string.extend_list));
        // An existing list is offered in the choice and is picked by its name.
        host.await("Baustelle Lindenallee", SECONDS);
        host.tap("Baustelle Lindenallee");
        host.pump();

        Ident drill = JNIIdent.createWithString("A-1001");
        // Full model lists are cached weakly: the one the choice loaded may be collected, and a new one loads first.
        ResourceModelList<ShoppingList> all = CoreService.INSTANCE.getModels().getAllModels(ResourceId.LIST);
        // Polls for at most SECONDS seconds until the freshly requested list of all shopping lists
        // has loaded.
        for (long end = System.nanoTime() + SECONDS * 1_000_000_000L; !all.isLoaded() && System.nanoTime() < end; ) host.pump();
        List<ShoppingList> lists = all.getModels();
        for (String name : List.of("Werkstatt Nord", "Baustelle Lindenallee")) {
            // orElseThrow fails the test when no list carries this name.
            ShoppingList list = lists.stream().filter(l -> name.equals(l.getName())).findFirst().orElseThrow();
            // Each list, the new one and the extended one, holds exactly one piece of the drill.
            assertEquals(name, 1, list.getTotalQuantity(drill));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp") // the set's row below the department's first articles
    public void theSetIsConfiguredSlotBySlotAddedToTheBasketAndEditedFromThere() throws Exception {
        enterCatalog();
        // Taps through two departments and then the set, whose name is the last tile.
        for (String department : List.of("Werkzeuge", "Elektrowerkzeuge", SET)) {
            host.await(department, SECONDS);
            host.tap(department);
        }
        // The battery slot starts with its default, the optional case slot empty.
        host.await("Akku 18 V / 2,0 Ah", SECONDS);
        // The battery slot's row is found by its title, and tapping its button opens the choice of
        // batteries.
        tapButtonOf(host.find("Akku"));
        host.await("Akkus 18 V", SECONDS);
        tapButtonOf(host.await("Akku 18 V / 5,0 Ah", SECONDS));
        tapButtonOf(host.await("Koffer", SECONDS));
        // The case slot is filled the same way; waiting for the chosen battery's name confirms the
        // configuration screen is back.
        tapButtonOf(host.await("Systemkoffer L", SECONDS));
        host.await("Akku 18 V / 5,0 Ah", SECONDS);
        host.tap(text(R.string.add));
        host.await(text(R.string.basket) + " (2)", SECONDS);
        // After adding, the basket's set position holds the chosen battery and case in slot order.
        assertEquals(List.of(JNIIdent.createWithString("A-9102"), JNIIdent.createWithString("A-9201")), setSlots());

        // Tapped in the basket, the set's position opens for editing: the case is taken out and saved.
        host.tap(text(R.string.basket) + " (2)");
        // The set's position in the basket is tapped, and its case slot's button offers delete;
        // Save stores the edited position.
        awaitTap(SET);
        tapButtonOf(host.await("Koffer", SECONDS));
        awaitTap(text(R.string.delete));
        awaitTap(text(R.string.Save));
        host.await(SET, SECONDS);
        // Arrays.asList is used here because List.of rejects null, and the emptied case slot reads
        // as null.
        assertEquals(Arrays.asList(JNIIdent.createWithString("A-9102"), null), setSlots());
    }

    /** Logs in, grants app access as test code alone may, and waits for the world's department tiles. */
    private void enterCatalog() throws Exception {
        logInBehindTheGate();
        // Waiting for the first tile's name means the world has loaded before the other texts are
        // checked.
        host.await("Werkzeuge", SECONDS);
        // Beside the department tiles: the top news and, as the role may read them, the promotions.
        for (String shown : List.of("Befestigungstechnik", "Arbeitsschutz", "Neu: BS 18 in Grün", "Handschuh-Wochen")) {
            assertNotNull(shown, host.findOrNull(shown));
        }
    }

    private void openDrill() throws Exception {
        enterCatalog();
        for (String department : List.of("Werkzeuge", "Elektrowerkzeuge", "Bohrmaschinen und Bohrschrauber")) {
            // Each name is awaited before it is tapped, because each tap loads the next level of
            // departments.
            host.await(department, SECONDS);
            host.tap(department);
        }
        host.await(DRILL, SECONDS);
        host.tap(DRILL);
        // The detail is ready once both its unit and its contract price are shown.
        host.await("per Stk", SECONDS);
        host.await("from €95.92", SECONDS);
    }

    /** Taps the toolbar's action shown for this menu item (its icon, described by the item's title). */
    private void tapMenuItem(String title) throws Exception {
        // Every root from host.roots() is searched, and the first shown view whose content
        // description matches the title is clicked.
        for (View root : host.roots()) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View v : found) {
                // Views that are not shown are passed over, even when their description matches.
                if (v.isShown()) {
                    v.performClick();
                    host.pump();
                    return;
                }
            }
        }
        // The test fails when no root shows a matching action.
        throw new AssertionError("no menu item " + title);
    }

    private static IfxNumberPicker picker(View v) {
        return first(v, IfxNumberPicker.class);
    }

    private static <T extends View> T first(View v, Class<T> type) {
        // Pre-order depth-first search: the view itself is returned when it matches, otherwise its
        // children in order; null when nothing in the tree matches.
        if (type.isInstance(v)) return type.cast(v);
        // The instanceof test in the loop's condition ends the loop at once for a view without
        // children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger drag over the wheel: up (negative) towards larger quantities. */
    private void drag(View v, float dy) throws Exception {
        // All three events share one down time, so they form one gesture: down at y 0, a move to
        // dy after 100 ms, and the release at dy after 500 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, dy, 0));
        host.pump();
    }

    private static String sibling(View v, int offset) {
        ViewGroup parent = (ViewGroup) v.getParent();
        // An offset of 1 reads the child right after the given view in its parent, which must be a
        // TextView.
        return String.valueOf(((TextView) parent.getChildAt(parent.indexOfChild(v) + offset)).getText());
    }

    /** Waits for this text and taps it. */
    private void awaitTap(String shown) throws Exception {
        host.await(shown, SECONDS);
        host.tap(shown);
    }

    /** Taps the button of the row showing this view. */
    private void tapButtonOf(View shown) throws Exception {
        View row = shown;
        while (row.findViewById(R.id.button_frame) == null) row = (View) row.getParent();
        row.findViewById(R.id.button_frame).performClick();
        // pump runs the click's follow-up work before the caller waits for the next screen.
        host.pump();
    }

    /** The slot articles of the set's position in the basket. */
    private static List<Ident> setSlots() {
        // Only the first configurable position in the basket is read; other positions are skipped.
        for (Position p : App.getInstance().getBasket().getPositions()) {
            if (p instanceof ConfigArticlePosition) {
                List<Ident> slots = new ArrayList<>();
                for (ConfigArticlePositionSlot slot : ((ConfigArticlePosition) p).getSlots()) {
                    // An empty slot adds null, so the list keeps one entry per slot in order, for
                    // example the battery's id and then null once the case is removed.
                    slots.add(slot.isEmpty() ? null : slot.getPosition().getArticleId());
                }
                return slots;
            }
        }
        // The test fails when the basket holds no configurable position.
        throw new AssertionError("no set in the basket");
    }
}
