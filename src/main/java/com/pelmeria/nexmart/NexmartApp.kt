/*
 * Application subclass that configures App Center after the base setup has run and reports fatal
 * data errors with log attachments.
 */
package com.pelmeria.nexmart

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.CoreError
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.util.IdUtil
import com.pelmeria.appcenter.AppCenter
import com.pelmeria.appcenter.AppCenterConfiguration

class NexmartApp : App() {
    private lateinit var appCenter: AppCenter

    override fun setupAppCenter(logFilePaths: List<String>) {
        super.setupAppCenter(logFilePaths)
        // The installation ID is converted with IdUtil.uuidToHexString and becomes both the App
        // Center user ID and the UUID line in attachments.
        appCenter = AppCenterConfiguration.configure(
            this,
            IdUtil.uuidToHexString(installationId),
            logFilePaths
        )
    }

    override fun onFatalDataError(domain: DomainKey, error: CoreError) {
        // The report is made before the base class handles the error, with the domain and error
        // text as properties.
        appCenter.reportErrorWithLogs(
            FATAL_DATA_ERROR_MESSAGE,
            mapOf(
                DOMAIN_KEY to domain.toString(),
                CORE_ERROR_KEY to error.toString()
            )
        )
        super.onFatalDataError(domain, error)
    }

    private companion object {
        const val FATAL_DATA_ERROR_MESSAGE = "Fatal data error"
        const val DOMAIN_KEY = "domainKey"
        const val CORE_ERROR_KEY = "coreError"
    }
}
