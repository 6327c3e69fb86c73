package com.pelmeria.android.appstart

private const val RESET_KEY = "reset"

private const val APP_INITIALIZED_KEY = "AppStart.initialized"

/**
 * Public, unlike the keys above, so other files can use the same consumer id.
 */
const val APP_START_CORE_SERVICE_CONSUMER_ID = "AppStart"
