/*
 * Lists the values of Resource.maintainInsertionOrder; ResourceDelegateImpl.insertionOrder starts
 * as Off.
 */
package com.pelmeria.android.ifxcore.resource

enum class MaintainInsertionOrder {
    Off,
    Ascending,
    Descending
}
