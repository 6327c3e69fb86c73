/*
 * Drives the app's Firebase messaging service and Firebase's token store through a full start and
 * login from StartTestBase, and checks the outcome at the backend stub. The message test feeds
 * four messages built by message() that differ in user, validity and tenant. Only the one for the
 * logged-in user, with the current tenant and a future expiry, may show a dialog, and tapping OK
 * reports it handled. The token test plants a token in Firebase's store and checks it is
 * registered with the session id after login.
 */
package com.pelmeria.android.service.push;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.pelmeria.android.App;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.stubs.backend.ShopBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A push message for the logged-in user opens its dialog; the server learns it was opened. Others are dropped. The
 * device's token is registered with the session.
 */
public class PushMessageTest extends StartTestBase {

    @Test
    public void aMessageForTheUserShowsItsDialogAndOthersAreDropped() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        DefaultFirebaseMessagingService service = Robolectric.setupService(DefaultFirebaseMessagingService.class);

        // The tenant comes from the core configuration. Adding 1 gives a tenant the app must not
        // accept.
        int tenant = App.getInstance().getCoreServiceConfig().getTenantId();
        service.onMessageReceived(message("M-1", tenant, "schmidt", Long.MAX_VALUE, "Nicht für Sie"));
        // validUntil a second in the past makes this message expired.
        service.onMessageReceived(message("M-2", tenant, "mueller", System.currentTimeMillis() - 1000, "Abgelaufen"));
        service.onMessageReceived(message("M-4", tenant + 1, "mueller", Long.MAX_VALUE, "Anderer Mandant"));
        service.onMessageReceived(message("M-3", tenant, "mueller", Long.MAX_VALUE, "Neue Preise ab Montag"));
        // The absence checks only run once the valid message's dialog is up.
        host.await("Neue Preise ab Montag", SECONDS);
        assertNull(host.findOrNull("Nicht für Sie"));
        assertNull(host.findOrNull("Abgelaufen"));
        assertNull(host.findOrNull("Anderer Mandant"));

        host.tap(text(R.string.ok));
        // Pumps at most 100 times until the backend has seen M-3. The assertion then fails if it
        // never did.
        for (int i = 0; i < 100 && !ShopBackend.get().pushHandled().toString().contains("M-3"); i++) host.pump();
        assertTrue(ShopBackend.get().pushHandled().toString().contains("M-3"));
    }

    @Test
    public void theDevicesTokenIsRegisteredWithTheSession() throws Exception {
        // A device's process starts afresh; this JVM's Firebase still holds the app and token store of an earlier test.
        FirebaseApp.clearInstancesForTest();
        // The field is static, hence the null target. Clearing it with the instances above lets
        // this start read the token store prepared below.
        Field store = FirebaseMessaging.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
        // The device got its token from Google's servers earlier; Firebase keeps it in its own store (beside the mark
        // that this installation wrote it, not a restored backup).
        App app = App.getInstance();
        new File(app.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
        // The stored entry carries the installed app's version code, so it matches the app that is
        // running.
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        // The key combines "|T|", the app's sender id and "|*". The JSON holds the token, app
        // version and timestamp. commit writes synchronously, so the entry exists before the
        // start.
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*",
                new JSONObject().put("token", "device-token-1").put("appVersion", version).put("timestamp", System.currentTimeMillis()).toString()).commit();
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);

        String session = CoreService.INSTANCE.getSessionId();
        // Pumps at most 100 times until a registration with this session appears. get(0) throws if
        // none arrived.
        for (int i = 0; i < 100 && !ShopBackend.get().pushRegistrations().toString().contains(session); i++) host.pump();
        Map<String, String> registration = ShopBackend.get().pushRegistrations().get(0);
        assertEquals("device-token-1", registration.get("pushToken"));
        assertEquals(session, registration.get("sessionId"));
    }

    /**
     * Only a data payload is set, with the tenant and validUntil (milliseconds) as strings. The
     * text is the same for every message.
     */
    private static RemoteMessage message(String id, int tenant, String user, long validUntil, String title) {
        Map<String, String> data = new HashMap<>();
        data.put("messageId", id);
        data.put("tenantId", String.valueOf(tenant));
        data.put("principalUsername", user);
        data.put("validUntil", String.valueOf(validUntil));
        data.put("title", title);
        data.put("text", "Pelmeria");
        return new RemoteMessage.Builder("app@fcm").setData(data).build();
    }

}
