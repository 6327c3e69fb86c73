package com.pelmeria.android.component.account;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs: behind the gate (test code grants app access), with a browser on the host; the
 * phone is tall enough to show the whole account list.
 */
@Config(qualifiers = "h1600dp")
abstract class AccountTestBase extends StartTestBase {

    static final String SHOP = "Pelmeria Fachhandel Deutschland";

    /** Logs mueller in, grants app access and opens the account tab. */
    void openAccountTab() throws Exception {
        logInBehindTheGate();
        host.await(text(R.string.account), SECONDS);
        host.tap(text(R.string.account));
        host.pump();
    }

    /** A browser on the host: it views http and https links. */
    static void installBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("org.host.browser", "org.host.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
    }

    /**
     * Runs the main looper until the app starts an activity of another app and returns its intent (Host.pump would
     * drop it).
     */
    static Intent awaitOutsideIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.nanoTime() + SECONDS * 1_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
                // A tap blocks all debounced taps for 300 ms, in this JVM's next tests too unless that time passes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return next;
            }
        }
        throw new AssertionError("no outside activity started within " + SECONDS + " s");
    }

    /** Taps the shown view this text describes (an action shown as its icon). */
    void tapDescribed(String description) {
        for (android.view.View root : host.roots()) {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            root.findViewsWithText(found, description, android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (android.view.View v : found) if (v.isShown()) { v.performClick(); return; }
        }
        throw new IllegalArgumentException("no view described as " + description);
    }

    /** Runs the app until the loading dialog of a remote call is gone. */
    void awaitLoaded() throws Exception {
        String loading = text(R.string.loading) + "...";
        long end = System.nanoTime() + SECONDS * 1_000_000_000L;
        do host.pump(); while (host.findOrNull(loading) != null && System.nanoTime() < end);
    }
}
