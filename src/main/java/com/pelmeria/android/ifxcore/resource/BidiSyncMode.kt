/*
 * Lists the four values a Resource keeps in its bidiSyncMode property.
 */
package com.pelmeria.android.ifxcore.resource

enum class BidiSyncMode {
    Disabled,
    WhenModified,
    WhenModifiedDeleteWhenSynced,
    Always
}
