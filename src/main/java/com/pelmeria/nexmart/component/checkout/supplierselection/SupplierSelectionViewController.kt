/*
 * Shows the supplier names as a single-choice list and exposes the chosen name as selectedSupplier
 * for the checkout step. Assigning suppliers re-renders the list, but rendering happens only once
 * the view exists and a context is available. Suppliers assigned earlier are picked up when
 * onCreateView calls updateView. A selection survives a re-render if that supplier is still
 * listed; otherwise it moves to the first row.
 */
package com.pelmeria.nexmart.component.checkout.supplierselection

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.pelmeria.android.common.lists.ListItemAdapter
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.nexmart.R
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.Product
import kotlin.properties.Delegates

@Product(path = "commerce/wholesale/nexmart", productId = SupplierSelectionViewController::class)
class SupplierSelectionViewController : CheckoutViewControllerBase(), ComponentAssembly, AdapterView.OnItemClickListener {

    /**
     * Every assignment triggers a full adapter rebuild, even when the list is unchanged.
     */
    var suppliers: List<String> by Delegates.observable(listOf()) { _, _ ,_ -> updateView() }

    private var listView: ListView? = null
    var selectedSupplier: String? = null
        private set

    override fun onAppear() {
        super.onAppear()

        app!!.tracker.trackAppView(TrackCategory.Checkout, TrackContext.Checkout, "SupplierSelection")
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        setTitle(R.string.supplier_selection_title)

        @Suppress("RedundantNullableReturnType")
        val lv: ListView? = layoutInflater.inflate(R.layout.checkout_listview, null) as ListView
        listView = lv
        // Single-choice mode makes setItemChecked clear the previously checked row.
        listView!!.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView!!.onItemClickListener = this
        updateView()
        return listView!!
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Cleared first so that, without a list view, no stale supplier remains selected.
        selectedSupplier = null
        listView?.let { lv ->
            val item = lv.getItemAtPosition(position)
            val listItem = item as SupplierListItem
            selectedSupplier = listItem.supplier
        }
    }

    fun updateView() {
        if(context != null && listView != null) {
            val lv = listView!!

            setupListView(lv, suppliers)
            updateSelection(lv)
        }
    }

    private fun setupListView(listView: ListView, merchants: List<String>) {
        val ctx = context!!
        val listItems = merchants.map { SupplierListItem(ctx, it) }
        listView.adapter = ListItemAdapter(ctx, listItems)
    }

    private fun updateSelection(listView: ListView) {
        // With an empty list, nothing is checked and selectedSupplier keeps its previous value.
        if(selectedSupplier == null && listView.count > 0)
            selectFirstItem(listView)
        else {
            var selectionSet = false
            for (i in 0 until listView.count) {
                val item = listView.getItemAtPosition(i)
                if(item is SupplierListItem && item.supplier == selectedSupplier) {
                    listView.setItemChecked(i, true)
                    selectionSet = true
                    break
                }
            }
            // For example, if B was selected and the new list is A, C, row A becomes checked and
            // selectedSupplier becomes A.
            if(!selectionSet && listView.count > 0) {
                selectFirstItem(listView)
            }
        }
    }

    private fun selectFirstItem(listView: ListView) {
        // Checks row 0 and copies its name into selectedSupplier, so the visible check and the
        // value read by the step agree.
        listView.setItemChecked(0, true)
        val item = listView.getItemAtPosition(0)
        selectedSupplier = (item as SupplierListItem).supplier
    }
}
