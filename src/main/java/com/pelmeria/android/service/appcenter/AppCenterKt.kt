@file:JvmName("AppCenterKt")

package com.pelmeria.android.service.appcenter

import android.app.Application
import com.pelmeria.appcenter.AppCenterConfiguration
import com.pelmeria.appcenter.CrashesStrategy

/**
 * Configures App Center error collection.
 *
 * @param app application context for the App Center SDK
 * @param userId unique identifier for this installation
 * @param logFilePaths log files that will be uploaded to App Center during an error event.
 * @return the configured app center instance
 */
fun AppCenterConfiguration.configure2(app: Application,
	 userId: String, logFilePaths: List<String>): AppCenter {
		// Configuration runs before the instance is returned, so every report made through it goes
		// to an already configured SDK.
		configure(app, userId, logFilePaths)
		// The same userId and logFilePaths feed both the configuration and the attachments used by
		// reportErrorWithLogs.
		return AppCenter(userId, logFilePaths)
}

/**
 * Configures App Center error collection.
 *
 * @param app application context for the App Center SDK
 * @param userId unique identifier for this installation
 * @param logFilePaths log files that will be uploaded to App Center during an error event.
 * @param appSecret App Secret of the application; not forwarded to the configuration
 * @param crashesStrategy strategy for collecting crash data; not forwarded to the configuration
 * @return the configured app center instance
 */
fun AppCenterConfiguration.configure2(app: Application,
	 userId: String, logFilePaths: List<String>, appSecret: String,
	 crashesStrategy: CrashesStrategy): AppCenter {
		// This overload behaves exactly like the three-argument one.
		configure(app, userId, logFilePaths)
		return AppCenter(userId, logFilePaths)
}
