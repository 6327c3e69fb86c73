/*
 * Debug switch and log tag used by this package's logging.
 */
@file:JvmName("DefaultSyncControllerKt")

package com.pelmeria.android.service.sync.controller

import com.pelmeria.android.App

internal val LOG_DEBUG = App.LOG_DEBUG
internal const val LOG_TAG = "IFXShop"
