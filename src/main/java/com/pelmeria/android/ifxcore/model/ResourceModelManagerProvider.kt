/*
 * Hands out a ResourceModelManager each time get is called.
 */
package com.pelmeria.android.ifxcore.model

interface ResourceModelManagerProvider {
    fun get(): ResourceModelManager
}
