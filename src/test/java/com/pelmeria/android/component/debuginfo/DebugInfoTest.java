package com.pelmeria.android.component.debuginfo;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.service.core.CoreService;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * K1: the debug info screen, opened by a long press on the account's version row; the phone is tall enough for its
 * sync times cell, which real text measuring makes taller than a small phone's list.
 */
@Config(qualifiers = "h1600dp")
public class DebugInfoTest extends DebugInfoScreen {

    @Test
    public void showsSessionTenantAndDomainSyncTimesAndItsSyncMenuSyncsAgain() throws Exception {
        openDebugInfo();
        RecyclerView list = list(host, "App Version Name");
        assertEquals(CoreService.INSTANCE.getSessionId(), valueOf(scrollTo(host, list, "SessionId")));
        assertEquals("1", valueOf(scrollTo(host, list, "Tenant")));
        assertEquals("10", valueOf(scrollTo(host, list, "Private Sync Domain Id")));
        // Each module's protocol version under the module's name (all are 1.0 here).
        assertEquals("1.0", valueOf(scrollTo(host, list, "IFXCore")));
        assertEquals("1.0", valueOf(scrollTo(host, list, "Wholesale")));
        String germany = "Domain: Pelmeria Fachhandel Deutschland (id: 10)";
        String synced = valueOf(scrollTo(host, list, germany));
        assertNotEquals("N/A", synced);
        assertEquals("N/A", valueOf(scrollTo(host, list, "Domain: Pelmeria Fachhandel Schweiz (id: 20)")));

        Thread.sleep(1100); // sync times are shown to the second
        ActionMenuItemView sync = find(host.top().getWindow().getDecorView(), ActionMenuItemView.class);
        sync.performClick();
        String now = synced;
        for (int i = 0; i < SECONDS && now.equals(synced); i++) {
            host.pump();
            now = valueOf(scrollTo(host, list, germany));
        }
        assertTrue(now + " after " + synced, now.compareTo(synced) > 0);
        assertTrue(sync.isEnabled());
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
