/*
 * Product id of a text style; the version row also uses it.
 */
package com.pelmeria.android.component.account.item

import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface LastSyncedItemStyle : TextStyle
