/*
 * Keeps a process-wide snapshot of device and application details. Assigning a non-null
 * applicationContext builds a new IFXDevice record from resources, package info and
 * android.os.Build, and stores it in device. Assigning null leaves the previous record in place.
 * Errors while reading version information are logged and replaced with "N/A", so building the
 * record does not fail on them.
 */
package com.pelmeria.android.ifxcore.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import com.pelmeria.android.R
import java.util.Locale
import java.util.regex.Pattern
import kotlin.properties.Delegates

@SuppressLint("StaticFieldLeak")
object IFXDevice {
    /**
     * Backed by Delegates.notNull, so reading it before any non-null context has been assigned
     * throws IllegalStateException.
     */
    var device: IFXDevice by Delegates.notNull()
        private set

    var applicationContext: Context? = null
        set(value) {
            // The context is stored before the record is built, and each later assignment rebuilds
            // the record.
            field = value
            value?.let {
                createOrUpdateDevice(it)
            }
        }

    private fun createOrUpdateDevice(context: Context) {
        val deviceType = if (context.resources.getBoolean(R.bool.isTablet)) "TABLET" else "SMARTPHONE"
        val versionInfo = getApplicationVersionInfo(context)

        device = IFXDevice(
            // Application version name
            applicationVersion = versionInfo.name,

            // Internal version code
            applicationVersionCode = formatVersionCode(versionInfo.code),

            // Device manufacturer.
            manufacturer = Build.MANUFACTURER,

            // Device model.
            model = Build.MODEL,

            // Operation System.
            osName = "Android",

            // Operation system version
            osVersion = Build.VERSION.RELEASE,

            // Operation system version code
            osVersionNumber = Build.VERSION.SDK_INT,

            // Platform.
            platform = "ANDROID",

            // Device type
            type = deviceType,

            // Package name of the application
            packageName = context.packageName
        )
    }

    private fun formatVersionCode(versionCode: String): String {
        // Turns a numeric version code into a dotted version, e.g. "10203004" -> "1.2.3.4";
        // anything that doesn't match is returned unchanged.
        return Pattern.compile("(\\d+)(\\d{2})(\\d{2})(\\d{3})").matcher(versionCode).let {
            if (it.matches()) {
                String.format(Locale.ENGLISH, "%d.%d.%d.%d",
                        it.group(1).toInt(), it.group(2).toInt(), it.group(3).toInt(), it.group(4).toInt())
            } else versionCode
        }
    }

    private fun getApplicationVersionInfo(context: Context): ApplicationVersionInfo {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).let {
                var versionCode = "N/A"
                // A null versionName throws here and is caught by the outer handler, which sets
                // both name and code to "N/A".
                val versionName: String = it.versionName!!

                try {
                    // A failure here leaves only the code as "N/A" and keeps the version name that
                    // was already read.
                    versionCode = it.versionCode.toString()
                } catch (e: Exception) {
                    Log.e("IFXCore", e.toString())
                }

                ApplicationVersionInfo(versionName, versionCode)
            }
        } catch (e: Exception) {
            Log.e("IFXCore", e.toString())
            ApplicationVersionInfo("N/A", "N/A")
        }
    }

    private data class ApplicationVersionInfo(val name: String, val code: String)
    data class IFXDevice(
            val applicationVersion: String,
            val applicationVersionCode: String,
            val manufacturer: String,
            val model: String,
            val osName: String,
            val osVersion: String,
            val osVersionNumber: Int,
            val platform: String,
            val type: String,
            val packageName: String
    )
}
