/*
 * Declares a getter and setter pair for one auto-sync enabled flag.
 */
package com.pelmeria.android.service.core

interface AutoSyncControlInternal {
		fun isAutoSyncEnabled(): Boolean
		fun setAutoSyncEnabled(enabled: Boolean)
}
