/*
 * Logs background sync messages to logcat and, for builds that are not distributed, to daily files
 * through LogUtil. setup must run first to set the log directory and the build flag. Until it
 * runs, isDistributedBuild stays true and nothing is written to files. Each message records
 * whether it was logged on the main thread.
 */
package com.pelmeria.android.service.sync.background

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.util.Log
import com.pelmeria.android.util.LogUtil
import com.pelmeria.utils.common.IfxAssert
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.DateFormat
import java.util.Date

/**
 * Handles the background sync logging
 *
 *
 * Should be setup so that it will be able to write log files to the given dir.
 */
object BackgroundSyncLogging {

    /**
     * The locale's date format names the file, so all messages from one day share one
     * backgroundSync_ file.
     */
    private val dateFormat by lazy { DateFormat.getDateInstance() }

    private var isDistributedBuild = true


    fun setup(logDir: File, context: Context) {
        // A debuggable APK installed over adb has no installer and the debuggable flag set, so it
        // gives false and file logging is on. A store install or a release build gives true.
        isDistributedBuild = context.packageManager.getInstallerPackageName(context.packageName) != null
                || (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0
        LogUtil.setLogDir(logDir)
    }

    /**
     * Debug messages appear only when IfxAssert.isDebug is set; error messages are always logged.
     */
    fun d(message: String) {
        if (IfxAssert.isDebug) {
            Log.d("IFXShop", "$message  (mainThread: ${isMainThread()})")
            logToFile("$message  (mainThread: ${isMainThread()})")
        }
    }

    fun e(message: String, e: Exception) {
        Log.e("IFXShop", "$message  (mainThread: ${isMainThread()})", e)

        // The stack trace is rendered to text so the file gets the full trace as well as the
        // message.
        val sw = StringWriter()
        e.printStackTrace(PrintWriter(sw))
        val stackTrace = sw.toString()
        logToFile("$message  (mainThread: ${isMainThread()})\n${e.javaClass.name}: ${e.message}\n$stackTrace")
    }

    private fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

    private fun logToFile(msg: String) {
        if (!isDistributedBuild) {
            LogUtil.logToFile("backgroundSync_${dateFormat.format(Date())}", msg)
        }
    }
}
