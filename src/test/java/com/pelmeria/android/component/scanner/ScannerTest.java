/*
 * Opens the search tab with a camera installed, points the camera at a barcode with
 * Camera.pointAt, and taps the scanner row. EAN codes are looked up as articles, and an unknown
 * code is reported on screen. QR URLs raise a dialog whose positive button hands the URL to a
 * browser. The camera can be re-pointed while the scanner runs, so later waits see the next code's
 * result.
 */
package com.pelmeria.android.component.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.pelmeria.android.component.search.SearchTestBase;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.camera.Camera;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** C5: the scanner, opened from the search tab, with the camera stand-in in front of a barcode. */
public class ScannerTest extends SearchTestBase {

    @Test
    public void anUnknownEanIsReportedAndAKnownOneOpensItsArticle() throws Exception {
        openSearchTab(true);
        // Pointed before the scanner opens, so its first read already gets this code.
        Camera.pointAt(BarcodeFormat.EAN_13, "4006381333931");
        tapRow(text(R.string.search_choice_barcode_scanner));
        host.await("4006381333931: " + text(R.string.no_matching_articles), SECONDS);

        // Re-pointed without reopening: the running scanner reads the next code, and the article
        // replaces the unknown-code message.
        Camera.pointAt(BarcodeFormat.EAN_13, "4012345000016");
        host.await("Pelmeria Werkzeugbau GmbH / 100-1001", SECONDS);
        assertNull(host.findOrNull("4006381333931: " + text(R.string.no_matching_articles)));
    }

    @Test
    public void aQrUrlIsOfferedAndOpensInTheBrowser() throws Exception {
        // The device has a browser.
        ResolveInfo browserApp = new ResolveInfo();
        browserApp.activityInfo = new ActivityInfo();
        browserApp.activityInfo.packageName = "org.example.browser";
        browserApp.activityInfo.name = "org.example.browser.Browser";
        // The package manager resolves a view intent for exactly this URL to the registered
        // browser entry, so an activity exists to handle it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pelmeria.example/katalog")), browserApp);
        openSearchTab(true);
        Camera.pointAt(BarcodeFormat.QR_CODE, "https://www.pelmeria.example/katalog");
        tapRow(text(R.string.search_choice_barcode_scanner));
        host.await(text(R.string.dialog_title_open_qr_code), SECONDS);
        // The latest dialog is the QR dialog awaited above; its message must be the scanned URL as
        // it stands.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("https://www.pelmeria.example/katalog", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.pelmeria.example/katalog"), browser.getData());
    }

    @Test
    public void scanningGoesOnAfterTheBrowserOpenedFromAQrUrlIsLeft() throws Exception {
        // Registers a host app for https so the dialog's positive button has a target.
        hostApp("https");
        openSearchTab(true);
        Camera.pointAt(BarcodeFormat.QR_CODE, "https://www.pelmeria.example/katalog");
        tapRow(text(R.string.search_choice_barcode_scanner));
        host.await(text(R.string.dialog_title_open_qr_code), SECONDS);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();

        // The browser covers the app; the user comes back and scans an article.
        Activity app = host.top();
        host.home();
        // Pointed while the app is in the background, so this code can only be read after the
        // return.
        Camera.pointAt(BarcodeFormat.EAN_13, "4012345000016");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Restart, start and resume, in that order, replay a return to the activity. The awaited
        // article proves scanning picked up again.
        instrumentation.callActivityOnRestart(app);
        instrumentation.callActivityOnStart(app);
        instrumentation.callActivityOnResume(app);
        host.await("Pelmeria Werkzeugbau GmbH / 100-1001", SECONDS);
    }
}
