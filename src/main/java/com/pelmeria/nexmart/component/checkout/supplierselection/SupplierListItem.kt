/*
 * Checkable list row that displays a supplier name and keeps it for lookup.
 */
package com.pelmeria.nexmart.component.checkout.supplierselection

import android.content.Context
import com.pelmeria.android.common.lists.items.CheckableListItem

class SupplierListItem(context: Context, val supplier: String) : CheckableListItem(context, supplier, true)
