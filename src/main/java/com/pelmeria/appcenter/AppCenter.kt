/*
 * Sends handled errors to App Center Crashes, either bare or with the attachments built by
 * CrashAttachmentFactory. String messages are wrapped in a private Error subclass, so every
 * overload ends in Crashes.trackError with a Throwable.
 */
package com.pelmeria.appcenter

import com.microsoft.appcenter.crashes.Crashes

class AppCenter(
    private val crashAttachmentFactory: CrashAttachmentFactory
) {
    constructor(
        installationId: String?,
        logFiles: List<String>
    ) : this(CrashAttachmentFactory(installationId, logFiles))

    fun reportError(message: String, info: Map<String, String> = mapOf()) =
        reportError(AppCenterError(message), info)

    /**
     * Passes an empty attachment list, so no log or general-info text goes with the report.
     */
    fun reportError(ex: Throwable, info: Map<String, String> = mapOf()) =
        Crashes.trackError(ex, info, emptyList())

    fun reportErrorWithLogs(message: String, info: Map<String, String> = mapOf()) =
        reportErrorWithLogs(AppCenterError(message), info)

    fun reportErrorWithLogs(ex: Throwable, info: Map<String, String> = mapOf()) =
        Crashes.trackError(
            ex,
            info,
            crashAttachmentFactory.createCrashAttachments()
        )

    private class AppCenterError(message: String) : Error(message)
}
