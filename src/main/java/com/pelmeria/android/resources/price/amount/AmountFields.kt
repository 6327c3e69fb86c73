/*
 * Empty open class that Amount.fields holds and subclasses may extend.
 */
package com.pelmeria.android.resources.price.amount

open class AmountFields
