/*
 * Puts tests behind the gate on the phone's search tab, then lets them find and tap rows of shown
 * lists and items of shown toolbar menus. The finders walk the view trees under host.roots depth
 * first and skip views that are not shown, so hidden pages can't match. tapRow and tapMenu pump
 * the host after the tap so its effects are visible to the next lookup.
 */
package com.pelmeria.android.component.search;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.stubs.camera.Camera;

import java.util.ArrayList;
import java.util.List;

/** Behind the gate (test code grants the app access, as PhoneShellTest does), on the phone's search tab. */
public abstract class SearchTestBase extends StartTestBase {

    protected void openSearchTab() throws Exception {
        openSearchTab(false);
    }

    /** With a camera, the device gets the camera stand-in before the shell is built. */
    protected void openSearchTab(boolean camera) throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        // Waits for the unpaid user notice before installing the camera, so the camera is in place
        // before grantAppAccess lets the shell be built.
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        if (camera) Camera.install();
        grantAppAccess();
        // The master tab's text sits four parents below the TabLayout; a change in the tabs'
        // nesting breaks this cast.
        TabLayout tabs = (TabLayout) host.await(text(R.string.master), SECONDS).getParent().getParent().getParent().getParent();
        // Index 1, the second tab, is the search tab.
        tabs.getTabAt(1).view.performClick();
        host.pump();
    }

    /** Taps the item with this title in the menu of a shown navigation bar. */
    protected void tapMenu(String title) throws Exception {
        // Searches every root and fails with the title when no shown toolbar offers that item.
        if (!tapMenu(host.roots(), title)) throw new AssertionError("no menu item " + title);
        host.pump();
    }

    private static boolean tapMenu(List<View> views, String title) {
        for (View v : views) {
            if (!v.isShown()) continue;
            if (v instanceof Toolbar) {
                Menu menu = ((Toolbar) v).getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    if (title.contentEquals(menu.getItem(i).getTitle())) {
                        // Returns at once with the menu's result, so the first toolbar holding the
                        // title decides, even when it reports false.
                        return menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                    }
                }
            }
            if (v instanceof ViewGroup) {
                // Children are copied into a list so the same method can walk them.
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) children.add(((ViewGroup) v).getChildAt(i));
                if (tapMenu(children, title)) return true;
            }
        }
        return false;
    }

    /** Taps the row of a shown list that holds this text. */
    protected void tapRow(String text) throws Exception {
        View row = rowOrNull(text);
        // The error lists every shown text of the first root, so a failure shows what was on
        // screen.
        if (row == null) throw new AssertionError("no row " + text + " in " + texts(host.roots().get(0), new ArrayList<>()));
        // rowOrNull only returns views whose parent is an AdapterView, so this cast holds.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick runs the list's item click handling with the row's position and id, as
        // a tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        host.pump();
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.isShown() && v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The row of a shown list that holds this text, or null. */
    protected View rowOrNull(String text) {
        for (View root : host.roots()) {
            View row = row(root, text);
            if (row != null) return row;
        }
        return null;
    }

    private static View row(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // Climbs from the matching text toward the root and returns the ancestor whose parent
            // is an AdapterView, which is the list row. A matching text outside any list is passed
            // over, and the search goes on.
            for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
                if (c.getParent() instanceof AdapterView) return c;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
