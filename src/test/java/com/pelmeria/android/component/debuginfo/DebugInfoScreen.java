package com.pelmeria.android.component.debuginfo;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.Host;
import com.pelmeria.start.StartTestBase;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Opens the debug info screen as a user does: logged in, behind the gate, a 3 s press on the account's version row. */
public abstract class DebugInfoScreen extends StartTestBase {

    protected void openDebugInfo() throws Exception {
        logInBehindTheGate();
        host.await(text(R.string.account), SECONDS);
        host.tap(text(R.string.account));
        host.pump();
        pressVersionRow(host);
    }

    /** On the shown account list: a 3 s press on the version row opens the debug info screen. */
    public static void pressVersionRow(Host host) throws Exception {
        String name = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
        View version = scrollTo(host, "Logged in as mueller", text(com.pelmeria.nexmart.R.string.app_name) + " " + name);
        long down = SystemClock.uptimeMillis();
        version.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        version.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        host.await("App Version Name", SECONDS);
    }

    /** From the debug info screen: its Remoting Test button opens the remoting test screen. */
    protected RecyclerView openRemotingTest() throws Exception {
        openDebugInfo();
        scrollTo(host, "App Version Name", "Remoting Test");
        host.tap("Remoting Test");
        host.await("Ping timeout", SECONDS);
        return list(host, "Ping timeout");
    }

    /** Taps a row of the list and runs the app until its progress dialog is gone or a dialog shows over it. */
    protected void tapRow(RecyclerView list, String row) throws Exception {
        scrollTo(host, list, row);
        host.tap(row);
        int windows = host.roots().size();
        if (host.findOrNull("Running") == null) throw new AssertionError("no call started by " + row);
        for (int i = 0; i < SECONDS * 10 && host.findOrNull("Running") != null && host.roots().size() == windows; i++) host.pump();
    }

    /** The value shown beside a key of a key-values cell. */
    protected static String valueOf(View key) {
        ViewGroup cell = (ViewGroup) key.getParent();
        return ((android.widget.TextView) cell.getChildAt(cell.indexOfChild(key) + 1)).getText().toString();
    }

    /** Scrolls the list that shows {@code inList} until a view whose text starts with {@code prefix} is shown. */
    protected static View scrollTo(Host host, String inList, String prefix) throws Exception {
        return scrollTo(host, list(host, inList), prefix);
    }

    /** The list that shows {@code inList}. */
    protected static RecyclerView list(Host host, String inList) {
        View v = host.find(inList);
        while (!(v instanceof RecyclerView)) v = (View) v.getParent();
        return (RecyclerView) v;
    }

    /** Scrolls the list until a view whose text starts with {@code prefix} is shown; returns it. */
    protected static View scrollTo(Host host, RecyclerView list, String prefix) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.pump();
            View found = find(list.getLayoutManager().findViewByPosition(i), prefix);
            if (found != null) return found;
        }
        throw new AssertionError("not in the list: " + prefix);
    }

    private static View find(View v, String prefix) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().startsWith(prefix)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }
}
