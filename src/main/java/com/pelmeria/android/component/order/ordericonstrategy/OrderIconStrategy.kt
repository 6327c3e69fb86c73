/*
 * Contract exposing one nullable drawable resource id for order icons.
 */
package com.pelmeria.android.component.order.ordericonstrategy

interface OrderIconStrategy {
    val iconId: Int?
}
