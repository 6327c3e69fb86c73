/*
 * Sends analytics events to a configurable endpoint as form-encoded HTTP POSTs, each on its own
 * background coroutine. The fields `url`, `sessionId` and `installationId` are shared state that
 * callers set beforehand. `logEvent` does nothing while `url` is null. Otherwise it merges fixed
 * session and device fields with the caller's pairs and encodes them with `asBody`. Failures are
 * only written to the Android log.
 */
package com.pelmeria.android.ifxcore.util

import android.util.Log
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RemoteLog {

    var sessionId : String? = null
    lateinit var installationId : UUID

    private val CHARSET = Charsets.UTF_8.name()

    /**
     * While null, every `logEvent` call returns at once without sending anything.
     */
    var url : String? = null

    fun logEvent(event: String, keyValuePairs: Map<String, Any>) {
        if (url == null) {
            return
        }
        // Each call launches a new coroutine on the IO dispatcher and returns at once, so callers
        // get no result and cannot wait for the send.
        CoroutineScope(Dispatchers.IO).launch {
            val device = IFXDevice.device

            // The caller's pairs are added last, so a duplicate key overrides the fixed field;
            // passing "event" to "x" replaces the event name.
            val values = mapOf(
                "sessionId" to sessionId,
                "installationId" to installationId,
                "appId" to device.packageName,
                "appVersion" to device.applicationVersionCode,
                "appShortVersion" to device.applicationVersion,
                "platform" to device.platform,
                "manufacturer" to device.manufacturer,
                "model" to device.model,
                "osName" to device.osName,
                "osVersion" to device.osVersion,
                "type" to device.type,
                "ip" to "10.0.0.42",
                "event" to event
            ) + keyValuePairs

            var connection : HttpURLConnection? = null
            try {
                connection = (URL(url).openConnection() as HttpURLConnection)
                // Only the connect timeout is set, at 10 000 ms; no read timeout is set here.
                connection.connectTimeout = 10 * 1000
                val contentType = "application/x-www-form-urlencoded; charset=${CHARSET}"
                Log.d("IFXCore", contentType)
                connection.setRequestProperty("Content-Type", contentType)
                connection.requestMethod = "POST"
                connection.doOutput = true
                // `use` closes the writer after writing, whether or not the write throws.
                OutputStreamWriter(connection.outputStream).use { out ->
                    out.write(values.asBody())
                    out.flush()
                }
                // Any status other than 200, even another 2xx code, is only logged as a warning;
                // nothing is retried.
                if (connection.responseCode != HttpURLConnection.HTTP_OK)
                    Log.w("IFXCore", "Unable to log event:$event (http status:${connection.responseCode}), ${connection.responseMessage}")
            } catch (e : Exception) {
                Log.w("IFXCore", "Unable to log event:$event (${e.message})", e)
            } finally {
                connection?.disconnect()
            }
        }
    }

    /**
     * Encodes each key and each `toString()` value with UTF-8 URL encoding and joins the pairs
     * with "&". For example, "a b" to 1 becomes "a+b=1", and a null `sessionId` is sent as "null".
     */
    private fun Map<String, Any?>.asBody(): String {
        return map { (key, value) ->
            "${URLEncoder.encode(key, CHARSET)}=${URLEncoder.encode(value.toString(), CHARSET)}"
        }.joinToString("&")
    }

}
