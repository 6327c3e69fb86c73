/*
 * Opens the remoting test list through DebugInfoScreen and taps its rows, each of which runs one
 * backend call. It then checks which error dialog, if any, the app shows for each call. The last
 * part switches the backend's reachability to check that the network dialog's retry runs the call
 * again.
 */
package com.pelmeria.android.component.info.test;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.component.debuginfo.DebugInfoScreen;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.backend.ShopBackend;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** K2: the remoting test screen, reached through the debug info screen's Remoting Test button. */
public class RemotingTestTest extends DebugInfoScreen {

    @Test
    public void pingAndEchoAnswerWithoutAnError() throws Exception {
        RecyclerView rows = openRemotingTest();
        tapRow(rows, "Ping");
        // A Running text still shown would mean the call had not finished within tapRow's pump.
        assertNull(host.findOrNull("Running"));
        tapRow(rows, "Ping echo");
        assertNull(host.findOrNull("Running"));
        assertNull(host.findOrNull("Ping Echo Error"));
        assertNull(host.findOrNull(text(R.string.unknown_error_title)));
    }

    /** One row per way the app handles a failed call; busy and backend unavailable take maintenance's way. */
    @Test
    public void eachKindOfServerErrorGetsItsDialog() throws Exception {
        RecyclerView rows = openRemotingTest();
        tapRow(rows, "Ping upgrade");
        host.await(text(R.string.upgrade_error_title), SECONDS);
        host.tap(text(R.string.ok));

        tapRow(rows, "Ping maintenance");
        host.await(text(R.string.temporary_server_error_title), SECONDS);
        // Maintenance offers retry besides cancel; only cancel is tapped here, so nothing runs
        // again.
        assertNotNull(host.findOrNull(text(R.string.retry)));
        host.tap(text(R.string.cancel));

        tapRow(rows, "Ping timeout");
        host.await(text(R.string.network_error_title), SECONDS);
        host.tap(text(R.string.cancel));

        tapRow(rows, "Ping business error (My Custom Display Message)");
        // The business error dialog prints the message and display message fields; the empty
        // message field appears as null.
        host.await("message: null\ndisplayMessage: My Custom Display Message", SECONDS);
        host.tap(text(R.string.ok));

        tapRow(rows, "Ping cancelled immediately");
        // A cancelled call shows no dialog, so both the network and the unknown error titles must
        // be absent.
        assertNull(host.findOrNull(text(R.string.network_error_title)));
        assertNull(host.findOrNull(text(R.string.unknown_error_title)));

        // Retry after a connection failure runs the call again.
        ShopBackend.get().setReachable(false);
        tapRow(rows, "Ping");
        host.await(text(R.string.network_error_title), SECONDS);
        // The backend is reachable again before retry, so the repeated call succeeds. The dialog
        // already shown proves the first attempt failed.
        ShopBackend.get().setReachable(true);
        host.tap(text(R.string.retry));
        // Pumps at most SECONDS times and stops as soon as Running is gone.
        for (int i = 0; i < SECONDS && host.findOrNull("Running") != null; i++) host.pump();
        assertNull(host.findOrNull("Running"));
        assertNull(host.findOrNull(text(R.string.network_error_title)));
    }
}
