/*
 * Shows one multi-line text field in a form list, bound to the EditTextModel given through init.
 * init must run before onCreateView, because the builder reads the lateinit model. onAppear
 * focuses the field and opens the soft keyboard, and onDisappear closes it. Both need the list
 * item created in onCreateView.
 */
package com.pelmeria.android.component.common.positionedit.remark

import android.text.InputType
import android.view.LayoutInflater
import android.view.View

import com.pelmeria.android.common.lists.FormListView
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem
import com.pelmeria.android.common.lists.items.edittext.EditTextModel
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.SoftKeyboardUtil
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = PositionTextEditViewController::class)
open class PositionTextEditViewControllerImpl : ViewControllerBase(), PositionTextEditViewController {

    private lateinit var editTextModel: EditTextModel
    private lateinit var editTextListItem: EditTextListItem

    /**
     * Sets the model edited by this view.
     */
    override fun init(positionTextModel: EditTextModel) {
        editTextModel = positionTextModel
    }

    override fun onAppear() {
        super.onAppear()
        // focus edittext.
        val itemView = editTextListItem.view

        // Focus is requested before showing the keyboard so the keyboard attaches to this field.
        itemView.requestFocus()
        SoftKeyboardUtil.showKeyboard(context!!, itemView)
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        // allocate ui components
        val rootView = layoutInflater.inflate(R.layout.position_edit_text, null)
        val listView: FormListView = rootView.findViewById(R.id.list)
        // build view models
        val builder = EditTextListItem.Builder(context)
        builder.setLabel(R.string.position_text)
        builder.setMultiLine()
        builder.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        // Input is capped at 255 characters.
        builder.setMaxLength(255)
        // Edits are written to the model passed to init, so the caller reads the result from its
        // own model instance.
        builder.setModel(editTextModel)

        editTextListItem = builder.build()
        listView.setItems(listOf(editTextListItem))

        return rootView
    }

    override fun onDisappear() {
        // hide keyboard
        val itemView = editTextListItem.view
        // The keyboard is hidden before the base class handles the disappearance, while the item
        // view is still attached.
        SoftKeyboardUtil.hideKeyboard(context!!, itemView)
        super.onDisappear()
    }
}
