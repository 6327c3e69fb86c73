/*
 * Enum-like remark kinds, each pairing its serverName with a drawable resource id for an icon,
 * exposed to Java as static fields through @JvmField.
 */
package com.pelmeria.android.resources.user

import com.pelmeria.ifxshop.R
import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct

@EnumProduct(productId = RemarkType::class)
open class RemarkType(override val serverName: String, val iconResourceId: Int) : Enum {


  companion object {
    @JvmField val INFO = RemarkType("INFO", R.drawable.ic_info)
    @JvmField var WARNING = RemarkType("WARNING", R.drawable.ic_warning)
  }
}
