package com.pelmeria.android.ifxcore.model

/**
 * Returns this object if it is currently available, else null.
 */
fun <T : ResourceModel<*>> T.takeIfAvailable(): T? {
    // Callers get null instead of an unavailable model, so they can chain with ?. and ?:.
    return if (isAvailable()) this else null
}
