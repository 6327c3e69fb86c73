/*
 * Amount given as free text rather than a number, reporting type 2.
 */
package com.pelmeria.android.resources.price.amount

import com.pelmeria.android.ifxcore.annotations.SerializableField

class TextAmount : Amount() {

  @SerializableField(position = 0, type = 13)
  lateinit var text: String

  override fun getType() = 2
}
