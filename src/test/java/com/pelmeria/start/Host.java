package com.pelmeria.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmeria.stubs.maps.Maps;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start under Robolectric, for the start command and the tests: it launches StartActivity
 * from the launcher intent, runs the main looper, creates the activities the app starts and destroys finished ones,
 * and finds, taps and types into visible views by their text, hint or id. Test classes using it need
 * {@code @Config(shadows = HostPackageManager.class)}.
 */
public class Host {

    private final List<ActivityController<? extends Activity>> _stack = new ArrayList<>();
    /** The intents of the activities started for a result. */
    private final Map<Activity, Intent> _requests = new IdentityHashMap<>();

    /** Launches StartActivity as the launcher would and runs until the app is quiet. */
    public void start() throws Exception {
        // Frames come at the display's pace, as on a device: a view that holds off drawing (the splash) asks for the
        // next frame; with frames that move the clock, idling the main looper would never end.
        ShadowChoreographer.setPaused(true);
        installContentProviders();
        HostKeyStore.install();
        // A device's Google Play services render maps; the host has the map stand-in.
        Maps.install();
        // A device gives the application context the manifest's application theme; Robolectric does not.
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(app.getApplicationInfo().theme);
        relaunch();
    }

    /** Launches StartActivity from the launcher again (the process and its stored state kept) and runs. */
    public void relaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())
                .setClassName(app, "com.pelmeria.android.appstart.StartActivity"));
        pump();
    }

    /**
     * A device creates the providers of the manifest (Firebase's and WorkManager's initialisers among them) as the
     * process starts; Robolectric creates none. Here they are created in the device's order, before the launcher.
     */
    private static void installContentProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo info : providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> cls = (Class<? extends ContentProvider>) Class.forName(info.name);
            Robolectric.buildContentProvider(cls).create(info);
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : _stack) c.get().finish();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ShadowActivity.IntentForResult request = top() == null ? null : shadowOf(top()).peekNextStartedActivityForResult();
        if (request != null && request.intent.filterEquals(intent)) shadowOf(top()).getNextStartedActivityForResult();
        else request = null;
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        if (request != null) _requests.put(controller.get(), intent);
        if (!_stack.isEmpty() && !top().isFinishing()) _stack.get(_stack.size() - 1).pause();
        _stack.add(controller);
        controller.setup();
    }

    /** Long-presses the row of a shown list that holds this text, and runs. */
    public void longTap(String key) throws Exception {
        View v = find(key);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
        pump();
    }

    /** The activity on top, or null when there is none. */
    public Activity top() {
        return _stack.isEmpty() ? null : _stack.get(_stack.size() - 1).get();
    }

    /** Runs the main looper and the host's part until the app is quiet. */
    public void pump() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int quiet = 0; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            // Robolectric hands the started intents out newest first; a device starts them in their order.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
            boolean changed = false;
            for (Intent next : started) {
                if (next.getComponent() == null) continue;
                launch(next);
                changed = true;
            }
            for (int i = _stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = _stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == _stack.size() - 1;
                    _stack.remove(i);
                    c.pause().stop().destroy();
                    if (wasTop && !_stack.isEmpty()) {
                        deliverResult(c.get(), _stack.get(_stack.size() - 1).get());
                        _stack.get(_stack.size() - 1).resume();
                    }
                    changed = true;
                }
            }
            // On a device, activities to start or destroy are messages of the queue, which is not idle until they ran.
            if (!changed) runIdleHandlers();
            quiet = changed ? 0 : quiet + 1;
        }
    }

    /**
     * A device's looper runs the queue's idle handlers whenever it has nothing due and waits; Robolectric runs them
     * only right after a message, and never while a view waits for its next frame (a traversal's barrier).
     */
    private static void runIdleHandlers() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        List<MessageQueue.IdleHandler> handlers;
        synchronized (queue) {
            handlers = new ArrayList<>(ReflectionHelpers.<List<MessageQueue.IdleHandler>>getField(queue, "mIdleHandlers"));
        }
        for (MessageQueue.IdleHandler handler : handlers) {
            if (!handler.queueIdle()) queue.removeIdleHandler(handler);
        }
    }

    /** As a device does: an activity started for a result hands it to its caller before the caller resumes. */
    private void deliverResult(Activity finished, Activity caller) {
        Intent request = _requests.remove(finished);
        if (request != null) {
            shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    /**
     * Runs the app until a view with this text, hint or id is shown (the core works on its own threads), at most
     * for the given seconds; returns it, or throws.
     */
    public View await(String key, int seconds) throws Exception {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        do {
            pump();
            View view = findOrNull(key);
            if (view != null) return view;
        } while (System.nanoTime() < end);
        throw new AssertionError("not shown within " + seconds + " s: " + key);
    }

    /** The root views of the shown windows, bottom first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != null && root.isShown()) roots.add(root);
        }
        return roots;
    }

    /** The shown view with this text, hint (of an empty field) or id, looked for from the topmost window. */
    public View find(String key) {
        View found = findOrNull(key);
        if (found == null) throw new IllegalArgumentException("no view with text or id " + key);
        return found;
    }

    public View findOrNull(String key) {
        List<View> roots = roots();
        for (int r = roots.size() - 1; r >= 0; r--) {
            View found = find(roots.get(r), key);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View v, String key) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof EditText && ((EditText) v).getText().length() == 0 && key.contentEquals(String.valueOf(((EditText) v).getHint()))) return v;
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000 && key.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view with this text, hint or id (its clickable parent, or its row in a list). */
    public void tap(String key) {
        View v = find(key);
        for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.isClickable() || child.isLongClickable() && child == v) {
                child.performClick();
                return;
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** Types into the field with this text, hint or id. */
    public void type(String key, String value) {
        ((EditText) find(key)).setText(value);
    }

    /** Presses the home key: the activity on top pauses and stops, the app goes to the background. */
    public void home() {
        _stack.get(_stack.size() - 1).pause().stop();
    }

    /** Presses back: on the dialog shown, else on the activity on top. */
    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else top().onBackPressed();
    }
}
