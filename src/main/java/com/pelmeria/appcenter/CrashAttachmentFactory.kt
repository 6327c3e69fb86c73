/*
 * Builds the two text attachments sent with crash and error reports: one with the user ID and
 * storage information, one with the joined log files.
 */
package com.pelmeria.appcenter

import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import java.io.File
import kotlin.io.forEachLine

class CrashAttachmentFactory(
    private val userId: String?,
    private val logFilePaths: List<String>
) {
    fun createCrashAttachments(): Iterable<ErrorAttachmentLog> = mutableListOf(
        createGeneralInfoAttachment(),
        createLogAttachment()
    )

    /**
     * A null userId is rendered as the text null.
     */
    private fun createGeneralInfoAttachment() =
        ErrorAttachmentLog.attachmentWithText(
            "UUID: $userId\n${StorageInformationUtil.getStorageInformation()}",
            null
        )

    private fun createLogAttachment() =
        try {
            ErrorAttachmentLog.attachmentWithText(
                loadLogFromFiles(),
                null
            )
        } catch (e: Exception) {
            // Any exception while reading the logs becomes a text attachment instead, so the list
            // always holds two entries.
            ErrorAttachmentLog.attachmentWithText(
                "Exception while creating crash attachments: ${e.cause}",
                null
            )
        }

    /**
     * Files are joined in list order, with every line ending in a newline. A rotated log that
     * logcat has not written yet is left out.
     */
    private fun loadLogFromFiles(): String {
        var body = ""
        // Paths that don't exist are skipped rather than failing the whole log attachment.
        logFilePaths.filter { File(it).exists() }.forEach { path ->
            File(path).forEachLine { line -> body += "$line\n" }
        }
        return body
    }
}
