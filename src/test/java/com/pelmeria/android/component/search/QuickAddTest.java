/*
 * Opens quick add from the master tab and types an article number key by key into the first shown
 * text field. It checks that only the matching article is listed.
 */
package com.pelmeria.android.component.search;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertNull;

/** C6: quick add by article number, opened from the home screen's quick access. */
public class QuickAddTest extends SearchTestBase {

    @Test
    public void anArticleNumberListsThatArticleAlone() throws Exception {
        openSearchTab();
        host.tap(text(R.string.master));
        host.tap(text(R.string.add));
        host.pump();
        // Typed on the keyboard: the number keeps its "-".
        EditText field = numberField(host.roots().get(0));
        // Key events from the virtual keyboard map type each character, the hyphen included.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("100-1001".toCharArray())) {
            field.dispatchKeyEvent(key);
        }
        host.await("Akku-Bohrschrauber BS 18, blau", SECONDS);
        assertNull(host.findOrNull("Akku-Bohrschrauber BS 18, grün"));
    }

    private static EditText numberField(View v) {
        // A hidden view ends the search of its whole subtree, so a field on a hidden page is never
        // returned.
        if (!v.isShown()) return null;
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = numberField(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
