package com.pelmeria.appcenter

import android.os.Environment
import android.os.StatFs

/**
 * Describes the free space of the app's data partition, which crash reports carry.
 */
internal object StorageInformationUtil {
    private const val MB = 1024L * 1024L

    fun getStorageInformation(): String {
        val stat = StatFs(Environment.getDataDirectory().path)
        return "Storage: ${stat.availableBytes / MB} MB free of ${stat.totalBytes / MB} MB"
    }
}
