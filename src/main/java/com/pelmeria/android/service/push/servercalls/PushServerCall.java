/*
 * Builds and sends the form posts behind the push server calls: callers take baseValues, add their
 * own keys, and hand the map to post. post queues the request on a single background thread, so
 * calls run in the order they are posted and never in parallel. Failures are only logged, and
 * nothing is returned to the caller.
 */
package com.pelmeria.android.service.push.servercalls;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.util.IdUtil;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form-encoded requests to the push endpoints of the server, one after the other on a
 * background thread.
 */
final class PushServerCall {

    private static final String LOG_TAG = "IFXPush";
    /**
     * One worker thread, so a slow request holds back the ones queued after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private PushServerCall() {
    }

    /**
     * @return the fields every push call carries: installation, session, tenant and platform.
     */
    static Map<String, String> baseValues() {
        App app = App.getInstance();
        // Insertion order is kept, so the base fields come first in the body, followed by the keys
        // each caller adds.
        Map<String, String> values = new LinkedHashMap<>();
        values.put("installationId", IdUtil.uuidToHexString(app.getInstallationId()));
        String sessionId = CoreService.INSTANCE.getSessionId();
        // A missing session is sent as an empty value, so the key is always present.
        values.put("sessionId", sessionId != null ? sessionId : "");
        values.put("tenantId", String.valueOf(app.getCoreServiceConfig().getTenantId()));
        values.put("appId", app.getPackageName());
        values.put("platform", "android");
        return values;
    }

    static void post(final String url, final Map<String, String> values) {
        // A push service without a configured URL makes every call a logged no-op.
        if (url == null) {
            Log.w(LOG_TAG, "push server call skipped, no url");
            return;
        }
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10 * 1000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setDoOutput(true);
                // try-with-resources closes the stream before the response code is read.
                try (Writer out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8")) {
                    out.write(toBody(values));
                }
                int status = connection.getResponseCode();
                // Any status other than 200 counts as a failure, but it is only logged.
                if (status != HttpURLConnection.HTTP_OK) {
                    Log.w(LOG_TAG, "push server call to " + url + " failed: http status " + status);
                }
            } catch (Exception e) {
                // The catch covers a malformed URL, connection errors and timeouts, so the worker
                // thread keeps running for later calls.
                Log.w(LOG_TAG, "push server call to " + url + " failed", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * Joins the entries as key=value pairs with '&'; for example {"a": "x y", "b": null} gives
     * "a=x+y&b=", since URLEncoder writes a space as '+' and a null value becomes empty.
     */
    private static String toBody(Map<String, String> values) throws java.io.UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", "UTF-8"));
        }
        return body.toString();
    }
}
