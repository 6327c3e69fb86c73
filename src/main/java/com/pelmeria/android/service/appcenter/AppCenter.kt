/*
 * Reports non-fatal errors to the Crashes API, either bare or with attachments from the injected
 * CrashAttachmentFactory. Message-only overloads wrap the text in a private Error subclass and
 * delegate to the Throwable overloads, so each variant makes a single tracking call.
 */
package com.pelmeria.android.service.appcenter

import com.pelmeria.appcenter.CrashAttachmentFactory
import com.microsoft.appcenter.crashes.Crashes

/**
 * Sends error statistics to the App Center service.
 */
class AppCenter(private val crashAttachmentFactory: CrashAttachmentFactory) {
		constructor(installationId: String, logFiles: List<String>): this(CrashAttachmentFactory(installationId, logFiles))
	
		fun reportError(message: String, info: Map<String, String> = mapOf()) {
				AppCenterError(message).let {
						reportError(it, info)
				}
		}
	
		fun reportError(ex: Throwable, info: Map<String, String> = mapOf()) {
				Crashes.trackError(ex, info, listOf())
		}
	
		fun reportErrorWithLogs(message: String, info: Map<String, String> = mapOf()) {
				AppCenterError(message).let {
						reportErrorWithLogs(it, info)
				}
		}
	
		fun reportErrorWithLogs(ex: Throwable, info: Map<String, String> = mapOf()) {
				// Attachments are requested from the factory on each call, not once at
				// construction.
				Crashes.trackError(ex, info, crashAttachmentFactory.createCrashAttachments())
		}
	
		
		private class AppCenterError(message: String): Error(message)
}
