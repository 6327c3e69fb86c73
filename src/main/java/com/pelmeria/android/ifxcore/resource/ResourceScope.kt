/*
 * Lists the three values a Resource keeps in its scope property.
 */
package com.pelmeria.android.ifxcore.resource

enum class ResourceScope {
    Private,
    Shared,
    All
}
