/*
 * Logs a user in and checks that, without app access, only the unpaid-user text is shown. It then
 * grants access and checks that the phone shell shows four tabs with the expected titles, and that
 * clicking a tab moves both the tab selection and the ViewPager beside it. titles reads each tab's
 * custom view, and pager finds the pager among the tab layout's siblings.
 */
package com.pelmeria.nexmart.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Behind the gate: once the user has app access, the root shows the wholesale phone shell; its tabs switch. */
public class PhoneShellTest extends StartTestBase {

    @Test
    public void withAppAccessThePhoneShellShowsItsTabsAndSwitchesBetweenThem() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        // No tab title is shown yet, so the shell is absent before access is granted.
        assertNull(host.findOrNull(text(R.string.master)));

        grantAppAccess();

        // The TabLayout is reached four parents up from the first tab's title view.
        TabLayout tabs = (TabLayout) host.await(text(R.string.master), SECONDS).getParent().getParent().getParent().getParent();
        assertNull(host.findOrNull(text(R.string.unpaid_user_info_text)));
        assertEquals(Arrays.asList(text(R.string.master), text(R.string.search), text(R.string.account),
                text(R.string.basket) + " (1)"), titles(tabs));
        ViewPager pager = pager((ViewGroup) tabs.getParent());
        assertEquals(0, tabs.getSelectedTabPosition());

        tabs.getTabAt(2).view.performClick();
        host.pump();
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(2, pager.getCurrentItem());

        tabs.getTabAt(1).view.performClick();
        host.pump();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, pager.getCurrentItem());
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            // Each title sits in a TextView with id title inside the tab's custom view, not in the
            // tab's own text.
            titles.add(((TextView) custom.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static ViewPager pager(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ViewPager) return (ViewPager) parent.getChildAt(i);
        }
        // Fails the test if the tab layout's parent holds no ViewPager.
        throw new AssertionError("no pager beside the tabs");
    }
}
