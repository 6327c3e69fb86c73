/*
 * Holds the shared debounce flag and the runnable that sets it back to true.
 */
@file:JvmName("DebouncingClickListenerKt")

package com.pelmeria.android.util

internal var enabled = true

internal val ENABLE_AGAIN = Runnable { enabled = true }
