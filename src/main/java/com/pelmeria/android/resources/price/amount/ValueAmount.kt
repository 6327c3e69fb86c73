/*
 * Single numeric amount with a currency code, reporting type 0, its place in Amount's class list.
 */
package com.pelmeria.android.resources.price.amount

import com.pelmeria.android.ifxcore.annotations.SerializableField

class ValueAmount : Amount() {

  @SerializableField(position = 0, type = 10)
  var value = 0L

  @SerializableField(position = 1, type = 13)
  lateinit var currencyCode: String

  override fun getType() = 0
}
