/*
 * Holds four string constants naming resource kinds, reachable through the companion object
 * without creating an instance.
 */
package com.pelmeria.android.component.externalcall.deeplinking

class ResourceName {

    companion object {
        const val ARTICLE = "article"
        const val NEWS = "news"
        const val DEPARTMENT = "department"
        const val ORDER = "order"
    }
}
