/*
 * Marker type for the order-number cell style, adding nothing to KeyValuesCellItemStyle.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller

import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemStyle

interface AcknowledgeOrderNumberStyle : KeyValuesCellItemStyle
