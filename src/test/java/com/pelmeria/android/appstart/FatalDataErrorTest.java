package com.pelmeria.android.appstart;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.stubs.backend.ShopBackend;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertNull;

/** A fatal data error: the app says so in its dialog, and on OK wipes its data and starts anew into the cold start, which runs as the first did. */
public class FatalDataErrorTest extends StartTestBase {

    @Test
    public void anUnreadableStoreLeadsThroughTheDialogToAResetAndTheColdStart() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        App.getInstance().close();
        host.pump();

        // The core's store is damaged while the app is closed; the core reports it when the app starts it again.
        File dataDir = App.getInstance().getCoreDataDir();
        Files.write(new File(dataDir, "ifxcore-store.bin").toPath(), new byte[] {1, 2, 3});
        // Offline, so the start halts at its mandatory sync and the start screen with the error's dialog stays.
        ShopBackend.get().setReachable(false);
        host.relaunch();

        host.await(text(R.string.fatal_data_error_with_storage_message), SECONDS);
        ShopBackend.get().setReachable(true);
        host.tap(text(R.string.ok));

        host.await(text(R.string.skip), SECONDS);
        assertNull(App.getInstance().getLoginService().getPrincipal());
        // The new start offers the shops again after the login.
        logIn("mueller", "Werkstatt2024");
        host.await("Pelmeria Fachhandel Deutschland", SECONDS);
    }
}
