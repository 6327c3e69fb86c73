package com.pelmeria.android.component.common.cellgroup.cell.keyvalues

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Style of a key values cell; spacing, in dp, separates the pairs.
 */
@ProductId
interface KeyValuesCellItemStyle {
    val containerStyle: LinearLayoutStyle
    val titleStyle: TextStyle
    val keyStyle: TextStyle
    val valueStyle: TextStyle
    var spacing: Float
}
