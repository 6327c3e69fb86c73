/*
 * Serialized amount with a total, a currency code and nested Amount parts, so amounts can nest
 * inside one another.
 */
package com.pelmeria.android.resources.price.amount

import com.pelmeria.android.ifxcore.annotations.SerializableField

class StructuredAmount : Amount() {

  @SerializableField(position = 0, type = 10)
  var totalValue = 0L

  @SerializableField(position = 1, type = 13)
  lateinit var currencyCode: String

  @SerializableField(position = 2, type = 24)
  lateinit var parts: List<Amount>

  override fun getType() = 1
}
