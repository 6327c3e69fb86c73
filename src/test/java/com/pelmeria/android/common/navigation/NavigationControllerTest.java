/*
 * Checks a navigation controller's stack under Robolectric. shown builds a
 * DefaultNavigationController as the content of a fresh ActivityBase, seeds it with one screen and
 * appears it. assertStack compares the stack and each screen's shown and appeared flags. The tests
 * push, pop, pop down to the base and replace, and the last test checks
 * replaceCurrentViewController on AppStartPresentationNavigationController. Screens a, b and c are
 * fields, so each test instance gets new ones.
 */
package com.pelmeria.android.common.navigation;

import android.os.Looper;

import com.pelmeria.android.App;
import com.pelmeria.android.UiHostApp;
import com.pelmeria.android.appstart.presentation.AppStartPresentationNavigationController;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.Screen;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stack of a shown DefaultNavigationController: only its top controller is shown and appeared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiHostApp.class)
public class NavigationControllerTest {

    private final Screen a = new Screen(), b = new Screen(), c = new Screen();

    /** A navigation controller with the first screen, as the activity's content and appeared. */
    private static NavigationController shown(Screen first) {
        // The controller's view is set as the activity content before the first screen is added,
        // so the screens' views sit in a window and isShown can report true for them.
        ActivityBase activity = Robolectric.setupActivity(ActivityBase.class);
        DefaultNavigationController nav = new DefaultNavigationController(false);
        activity.setContentView(nav.create(App.getInstance(), activity, activity));
        nav.setInitialViewController(first);
        nav.onAppear(ViewControllerTransition.ADDING);
        return nav;
    }

    /** The stack is as given; of its screens only the top one is shown and appeared. */
    private static void assertStack(NavigationController nav, Screen... stack) {
        assertEquals(List.of(stack), nav.getViewControllers());
        for (Screen s : stack) {
            // The top is found by identity with the last element: for (a, b), only b must be shown
            // and appeared, and a must be neither.
            boolean top = s == stack[stack.length - 1];
            assertEquals(top, s.getView().isShown());
            assertEquals(top, s.isAppeared());
        }
    }

    @Test
    public void pushShowsTheNewTopAndPopTheOneBelowButNeverTheFirst() {
        NavigationController nav = shown(a);
        nav.addViewController(b);
        assertStack(nav, a, b);
        // back pops b at once, but b is destroyed only after the looper has run.
        nav.back();
        assertStack(nav, a);
        // Destroyed once the code that went back has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.isDestroyed());
        // With only the base left, back changes nothing, so the first screen is never popped.
        nav.back();
        assertStack(nav, a);
    }

    @Test
    public void poppingDownToTheBaseAppearsNoScreenInBetween() {
        int[] appears = {0};
        Screen between = new Screen() {
            @Override public void onAppear(ViewControllerTransition transition) { super.onAppear(transition); appears[0]++; }
        };
        NavigationController nav = shown(a);
        nav.addViewController(between);
        nav.addViewController(c);
        // The count is reset after the pushes, since each push appears its screen; with a as the
        // base and an empty list, addViewControllers must pop straight down without appearing
        // between.
        appears[0] = 0;
        nav.addViewControllers(a, List.of());
        assertStack(nav, a);
        assertEquals(0, appears[0]);
    }

    @Test
    public void replaceSwapsTheTopOnly() {
        NavigationController nav = shown(a);
        nav.addViewController(b);
        // Unlike back, replacing with false destroys b with no looper idling; c takes b's place on
        // top, and back from c returns to a.
        nav.replaceViewController(c, false);
        assertStack(nav, a, c);
        assertTrue(b.isDestroyed());
        nav.back();
        assertStack(nav, a);
    }

    @Test
    public void theAppStartsReplacedScreenDisappearsAndTheNewOneAppears() {
        ActivityBase activity = Robolectric.setupActivity(ActivityBase.class);
        AppStartPresentationNavigationController nav = new AppStartPresentationNavigationController();
        activity.setContentView(nav.create(App.getInstance(), activity, activity));
        // a is presented before the controller appears, so a starts out appeared;
        // replaceCurrentViewController must then disappear and destroy a and appear b.
        nav.presentModal(a);
        nav.onAppear(ViewControllerTransition.ADDING);
        nav.replaceCurrentViewController(b);
        assertFalse(a.isAppeared());
        assertTrue(a.isDestroyed());
        assertTrue(b.isAppeared());
    }
}
