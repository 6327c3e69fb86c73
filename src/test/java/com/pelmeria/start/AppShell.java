/*
 * Runs the app as a JUnit test under Robolectric so that a person can drive it from standard
 * input. main picks the phone or tablet class; run starts the host, then reads one command per
 * line, executes it on the host and prints the view tree after each. show pumps the host before
 * printing, and print walks the shown views recursively. A RuntimeException from a command is
 * printed and the loop goes on, so a failed tap does not end the session.
 */
package com.pelmeria.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app under Robolectric, its host here, and lets a person use it from the terminal: the app is created
 * from the manifest, StartActivity is launched, and the host's part is done (the main looper runs, started
 * activities are created, finished ones destroyed). Commands, one a line: {@code tap TEXT|ID}, {@code type TEXT|ID
 * VALUE}, {@code back}, {@code shot FILE.png}, {@code show}, {@code quit}. Run it with {@code tools/start [--tablet]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostPackageManager.class)
public class AppShell {

    private final Host _host = new Host();

    public static void main(String[] args) {
        boolean tablet = args.length > 0 && args[0].equals("--tablet");
        // JUnitCore runs the class with its annotated Robolectric runner and config;
        // TabletAppShell replaces it when --tablet is given.
        Result result = new JUnitCore().run(tablet ? TabletAppShell.class : AppShell.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code is 0 only when the run succeeded, so a calling script can tell a failure
        // from a quit.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        _host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        show();
        for (String line; (line = in.readLine()) != null; ) {
            // words[0] is the command, and rest keeps the remaining text with its inner spaces, so
            // "tap Add to basket" taps the whole text; an empty line gives an empty command and
            // falls to the help text.
            String[] words = line.trim().split("\\s+");
            String rest = line.trim().substring(words[0].length()).trim();
            try {
                switch (words[0]) {
                    // Returning ends the test, and main then exits with the run's result.
                    case "quit": return;
                    case "tap": _host.tap(rest); break;
                    case "type": type(words); break;
                    case "back": _host.back(); break;
                    case "shot": shot(rest); break;
                    case "show": break;
                    default: System.out.println("commands: tap TEXT|ID, type TEXT|ID VALUE, back, shot FILE.png, show, quit");
                }
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                System.out.println("! " + e + (cause != e ? "\n! caused by " + cause : ""));
                e.printStackTrace();
            }
            show();
        }
    }

    /** {@code type KEY VALUE}: the key may hold spaces (a hint such as "User name*"); the longest one shown wins. */
    private void type(String[] words) {
        // Tries keys from longest to shortest. For "type User name* mueller" it tries "User name*
        // mueller" first, then "User name*", which matches, and types "mueller" into it.
        for (int i = words.length - 1; i >= 1; i--) {
            String key = String.join(" ", Arrays.copyOfRange(words, 1, i + 1));
            if (_host.findOrNull(key) != null) {
                _host.type(key, String.join(" ", Arrays.copyOfRange(words, i + 1, words.length)));
                return;
            }
        }
        // Reached only when no prefix of the words names a shown view.
        throw new IllegalArgumentException("no field " + (words.length > 1 ? words[1] : ""));
    }

    private void show() throws Exception {
        _host.pump();
        System.out.println("=== " + (_host.top() == null ? "(no activity)" : _host.top().getClass().getSimpleName()));
        for (View root : _host.roots()) print(root, "");
        System.out.println("> ");
    }

    private void print(View v, String indent) {
        if (!v.isShown()) return;
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(" \"").append(((TextView) v).getText()).append('"');
        else if (v instanceof EditText && ((EditText) v).getHint() != null) s.append(" hint \"").append(((EditText) v).getHint()).append('"');
        // Only ids above 0x7f000000, the app package's resource range, get their entry name
        // printed.
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) s.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        if (!v.isEnabled()) s.append(" [disabled]");
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
        // A view is printed only if it has text, a hint, a named id, a disabled or checkable
        // state, or is clickable; its children are walked either way, indented two more spaces.
        if (s.length() > 0 || v.isClickable()) System.out.println(indent + v.getClass().getSimpleName() + s);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private void shot(String file) throws Exception {
        List<View> roots = _host.roots();
        // The last root is the topmost window, such as a dialog over the activity.
        View root = roots.get(roots.size() - 1);
        // Math.max(1, …) keeps the bitmap size valid for a view with zero width or height, such as
        // one not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
