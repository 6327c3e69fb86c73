/*
 * Captures the device log with the logcat command. sendLogcat dumps the current buffer into a
 * timestamped cache file and opens a send intent with it and device details. writeLogcatToFile
 * starts a long-running logcat writing into rotating files and returns their paths. Only one
 * background writer is kept, because each call stops the previous task and process first.
 */
package com.pelmeria.android.component.debuginfo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.pelmeria.android.App
import com.pelmeria.android.common.AsyncTask
import com.pelmeria.ifxshop.R

import java.io.File

object LogcatLoader {

    private const val MAX_LOG_SIZE = 50
    private const val MAX_NUMBER_OF_ROTATED_LOGS = 1

    private var logcatWriteTask: AsyncTask<File, Void, Unit>? = null

    /**
     * Volatile because doInBackground assigns it on a worker thread while writeLogcatToFile
     * destroys it on the calling thread.
     */
    @Volatile
    private var logcatProcess: Process? = null

    fun sendLogcat(context: Context) {
        val logcatCacheDir = getOrCreateLogCacheDir(context)
        val logcat = File(logcatCacheDir, "logcat_" + System.currentTimeMillis() + ".txt")
        logcat.createNewFile()
        // -d dumps the buffer and exits, and waitFor blocks the calling thread until the file is
        // written.
        val command = "logcat -d -f " + logcat.absolutePath
        Runtime.getRuntime().exec(command).waitFor()

        val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(logcat)
        } else {
            FileProvider.getUriForFile(
                    context,
                    context.applicationContext.packageName + ".logcatFileProvider",
                    logcat
            )
        }

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Logcat for " + context.getString(R.string.app_name) + " (" + context.packageName + ")")
        emailIntent.putExtra(Intent.EXTRA_TEXT, getDeviceInformation())
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
        emailIntent.type = "text/plain"
        context.startActivity(emailIntent)
    }

    @JvmStatic
    fun writeLogcatToFile(context: Context): List<String> {
        // Any earlier write task is cancelled and its logcat process stopped before a new one is started.
        if (logcatWriteTask != null) {
            logcatWriteTask!!.cancel(true)
        }
        logcatProcess?.destroy()
        logcatProcess = null
        val logcatCacheDir = getOrCreateLogCacheDir(context)
        val logcatFile = File(logcatCacheDir, "logcat.txt")
        if (!logcatFile.exists()) {
            logcatFile.createNewFile()
        }

        logcatWriteTask = object : AsyncTask<File, Void, Unit>() {
            override fun doInBackground(vararg params: File) {
                val logcat = params[0]
                val command = "logcat -r 25 -n " + MAX_NUMBER_OF_ROTATED_LOGS + " -f " + logcat.absolutePath + " *:I"
                logcatProcess = Runtime.getRuntime().exec(command)
            }
        }
        logcatWriteTask!!.execute(logcatFile)

        val list = mutableListOf<String>()
        list += logcatFile.absolutePath
        for (i in 0 until MAX_NUMBER_OF_ROTATED_LOGS) {
            list += logcatFile.absolutePath + "." + (i + 1)
        }
        // With one rotation the list is [logcat.txt, logcat.txt.1], returned as [logcat.txt.1,
        // logcat.txt]; the paths are listed whether or not the rotated file exists yet.
        return list.reversed()
    }

    private fun getDeviceInformation(): String {
        val device = App.getInstance().device
        return "Model: " + device.model + " " +
                "\nManufacturer: " + device.manufacturer +
                " " +
                "\nApp Version: " + device.applicationVersion +
                " (" + device.applicationVersionCode +
                ")" +
                "\nOS Version: " + device.osName +
                " " + device.osVersion +
                " (" + "API " + device.osVersionNumber +
                ")"
    }

    private fun getOrCreateLogCacheDir(context: Context): File {
        val logcatCacheDir = File(context.cacheDir, "logcat/")
        if (!logcatCacheDir.exists()) {
            logcatCacheDir.mkdirs()
        }
        return logcatCacheDir
    }
}
