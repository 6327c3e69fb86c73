package com.pelmeria.android.component.catalog;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.quantityedit.IfxNumberPicker;
import com.pelmeria.android.ifxcore.identifier.JNIIdent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The catalog tab behind the gate: world, departments, variations, article detail, basket button, gallery, stock. */
public class CatalogTest extends StartTestBase {

    private static final String DRILL = "Akku-Bohrschrauber BS 18, blau";

    @Test
    public void browsesFromTheWorldToAnArticleAndAddsItUpToTheMaximumPerOrder() throws Exception {
        openDrill();
        assertNotNull(host.findOrNull("Pelmeria Werkzeugbau GmbH / 100-1001"));
        // The net price under the user's selected contract (12 % off the lowest scale price of 109.00).
        assertNotNull(host.findOrNull("from €95.92"));

        // The wheel of the quantity dialog stops at the maximum per order (20).
        host.tap("button_icon");
        IfxNumberPicker picker = picker(host.await(text(R.string.add), SECONDS).getRootView());
        drag(picker, -100000);
        assertNotNull(host.findOrNull("20 Stk"));
        host.tap(text(R.string.add));
        host.await(text(R.string.basket) + " (2)", SECONDS);
        assertEquals(20, App.getInstance().getBasket().getTotalQuantity(JNIIdent.createWithString("A-1001")));
        assertEquals("20", ((TextView) host.find("quantity")).getText().toString());

        // Nothing fits any more: the button says so instead of opening the dialog.
        host.tap("button_icon");
        host.await(text(R.string.max_per_order_reached), SECONDS);
        assertNull(host.findOrNull("20 Stk"));
    }

    @Test
    public void aVariationFilterNarrowsTheVariations() throws Exception {
        enterCatalog();
        host.tap("Befestigungstechnik");
        host.await("Schrauben", SECONDS);
        host.tap("Schrauben");
        host.await(text(R.string.article_variation_search_occurrence_header).replace("%d", "4"), SECONDS);

        host.tap("Antrieb");
        host.await("TX (Torx)", SECONDS);
        host.tap("TX (Torx)");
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
        ViewPager pager = (ViewPager) ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        host.back();
        host.pump();

        host.tap(text(R.string.availability));
        host.await("Zentrallager Köln", SECONDS);
        assertEquals("25", sibling(host.find("Zentrallager Köln"), 1));
        assertEquals("4", sibling(host.find("Regionallager München"), 1));
    }

    /** Logs in, grants app access as test code alone may, and waits for the world's department tiles. */
    private void enterCatalog() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        Account account = App.getInstance().getAccount();
        Set<String> names = new HashSet<>();
        for (Permission p : account.getCurrentRole().getPermissions()) names.add(p.getName());
        names.add("APP_ACCESS_PERMISSION");
        account.loginPerformed(names);
        host.await("Werkzeuge", SECONDS);
        // Beside the department tiles: the top news and, as the role may read them, the promotions.
        for (String shown : List.of("Befestigungstechnik", "Arbeitsschutz", "Neu: BS 18 in Grün", "Handschuh-Wochen")) {
            assertNotNull(shown, host.findOrNull(shown));
        }
    }

    private void openDrill() throws Exception {
        enterCatalog();
        for (String department : List.of("Werkzeuge", "Elektrowerkzeuge", "Bohrmaschinen und Bohrschrauber")) {
            host.await(department, SECONDS);
            host.tap(department);
        }
        host.await(DRILL, SECONDS);
        host.tap(DRILL);
        host.await("per Stk", SECONDS);
        host.await("from €95.92", SECONDS);
    }

    private static IfxNumberPicker picker(View v) {
        if (v instanceof IfxNumberPicker) return (IfxNumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            IfxNumberPicker found = picker(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A finger drag over the wheel: up (negative) towards larger quantities. */
    private void drag(View v, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, dy, 0));
        host.pump();
    }

    private static String sibling(View v, int offset) {
        ViewGroup parent = (ViewGroup) v.getParent();
        return String.valueOf(((TextView) parent.getChildAt(parent.indexOfChild(v) + offset)).getText());
    }
}
