/*
 * Abstract base for serialized price amounts: every kind carries an optional label and a required
 * AmountFields object, and the annotation lists the three concrete kinds.
 */
package com.pelmeria.android.resources.price.amount

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject
import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.resources.Polymorphic

@PolymorphicObject(classes = [
  ValueAmount::class,
  StructuredAmount::class,
  TextAmount::class
])
abstract class Amount : Polymorphic {
  @SerializableField(position = 0, optional = true, type = 13)
  var label: String? = null

  @SerializableField(position = 1, type = 22)
  lateinit var fields: AmountFields
}
