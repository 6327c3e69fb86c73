package com.pelmeria.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, and lets a person use it from the terminal: the app is created
 * from the manifest, StartActivity is launched, and the host's part is done (the main looper runs, started
 * activities are created, finished ones destroyed). Commands, one a line: {@code tap TEXT|ID}, {@code type TEXT|ID
 * VALUE}, {@code back}, {@code shot FILE.png}, {@code show}, {@code quit}. Run it with {@code tools/start [--tablet]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppShell {

    private final List<ActivityController<? extends Activity>> _stack = new ArrayList<>();

    public static void main(String[] args) {
        boolean tablet = args.length > 0 && args[0].equals("--tablet");
        Result result = new JUnitCore().run(tablet ? TabletAppShell.class : AppShell.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                "com.pelmeria.android.appstart.StartActivity"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        show();
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "quit": return;
                    case "tap": click(find(line.trim().substring(4).trim())); break;
                    case "type": ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : ""); break;
                    case "back": back(); break;
                    case "shot": shot(words[1]); break;
                    case "show": break;
                    default: System.out.println("commands: tap TEXT|ID, type TEXT|ID VALUE, back, shot FILE.png, show, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            show();
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : _stack) c.get().finish();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        if (!_stack.isEmpty() && !top().isFinishing()) _stack.get(_stack.size() - 1).pause();
        _stack.add(controller);
        controller.setup(new Bundle());
    }

    private Activity top() {
        return _stack.get(_stack.size() - 1).get();
    }

    /** Runs the main looper and the host's part until the app is quiet. */
    private void pump() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int quiet = 0; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean changed = false;
            if (next != null && next.getComponent() != null) {
                launch(next);
                changed = true;
            }
            for (int i = _stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = _stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == _stack.size() - 1;
                    _stack.remove(i);
                    c.pause().stop().destroy();
                    if (wasTop && !_stack.isEmpty()) _stack.get(_stack.size() - 1).resume();
                    changed = true;
                }
            }
            quiet = changed ? 0 : quiet + 1;
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != null && root.isShown()) roots.add(root);
        }
        return roots;
    }

    private void show() throws Exception {
        pump();
        System.out.println("=== " + (_stack.isEmpty() ? "(no activity)" : top().getClass().getSimpleName()));
        for (View root : roots()) print(root, "");
        System.out.println("> ");
    }

    private void print(View v, String indent) {
        if (!v.isShown()) return;
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(" \"").append(((TextView) v).getText()).append('"');
        else if (v instanceof EditText && ((EditText) v).getHint() != null) s.append(" hint \"").append(((EditText) v).getHint()).append('"');
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) s.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        if (!v.isEnabled()) s.append(" [disabled]");
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
        if (s.length() > 0 || v.isClickable()) System.out.println(indent + v.getClass().getSimpleName() + s);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private View find(String key) {
        List<View> roots = roots();
        for (int r = roots.size() - 1; r >= 0; r--) {
            View found = find(roots.get(r), key);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("no view with text or id " + key);
    }

    private View find(View v, String key) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000 && key.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void click(View v) {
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

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else top().onBackPressed();
    }

    private void shot(String file) throws Exception {
        List<View> roots = roots();
        View root = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
