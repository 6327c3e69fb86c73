package com.pelmeria.nexmart;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.pelmeria.android.App;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.android.component.debuginfo.DebugInfoScreen;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * J3: a fatal data error while the app runs (here the debug screen's callback) is reported to App Center with its
 * attachments, and the app says so.
 */
public class CrashReportTest extends DebugInfoScreen {

    @Test
    public void aFatalDataErrorIsReportedWithTheInstallationsAttachment() throws Exception {
        // Nothing leaves this machine: App Center keeps what it would send in its own database.
        com.microsoft.appcenter.AppCenter.setNetworkRequestsAllowed(false);
        openDebugInfo();
        // What a device's logcat would have written to the app's log by now.
        java.nio.file.Files.write(new File(App.getInstance().getCacheDir(), "logcat/logcat.txt").toPath(), "I/IFXShop: main screen\n".getBytes());
        scrollTo(host, "App Version Name", "Fatal data error callback");
        host.tap("Fatal data error callback");
        host.await(text(R.string.fatal_data_error_with_storage_message), SECONDS);

        String error = null, attachments = "";
        for (int i = 0; i < 100 && (error == null || !attachments.contains("main screen")); i++) {
            host.pump();
            for (String log : appCenterLogs()) {
                JSONObject json = new JSONObject(log);
                if ("handledError".equals(json.optString("type"))) error = log;
                if ("errorAttachment".equals(json.optString("type"))) {
                    attachments += new String(Base64.decode(json.getString("data"), Base64.DEFAULT), StandardCharsets.UTF_8);
                }
            }
        }
        assertTrue(String.valueOf(error), error != null && error.contains("Fatal data error") && error.contains("test error"));
        assertTrue(attachments, attachments.contains("UUID: " + IdUtil.uuidToHexString(App.getInstance().getInstallationId())));
        assertTrue(attachments, attachments.contains("I/IFXShop: main screen"));
    }

    /** The logs App Center holds back, as JSON text. */
    private static List<String> appCenterLogs() throws Exception {
        List<String> logs = new ArrayList<>();
        // App Center starts once per JVM, with the first test's app: its database lies among that app's files.
        Field context = com.microsoft.appcenter.AppCenter.class.getDeclaredField("mContext");
        context.setAccessible(true);
        File file = ((Context) context.get(com.microsoft.appcenter.AppCenter.getInstance())).getDatabasePath("com.microsoft.appcenter.persistence");
        if (!file.exists()) return logs;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT log FROM logs", null)) {
            while (c.moveToNext()) logs.add(c.getString(0));
        }
        return logs;
    }
}
