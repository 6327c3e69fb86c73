/*
 * Shows one tappable row with a name, optional user info and a formatted date. The row is built
 * through the factory and styled by DateFormStyle. assemble creates the child views, wires clicks
 * to the replaceable onClick, applies the default style and then exposes the container's root. The
 * date setter and the text setters write to lateinit views, so they work only after assemble has
 * run.
 */
package com.pelmeria.android.component.form.ui.date

import android.content.Context
import android.view.View

import com.pelmeria.android.resources.time.DateTime
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.android.util.DateUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = DateFormUI::class)
@ProductId
class DateFormUI : ComponentUIBase(), ComponentAssembly {
    private lateinit var container: LinearLayoutUI
    private lateinit var nameAndInfoContainer: LinearLayoutUI
    private lateinit var name: TextUI
    private lateinit var userInfo: TextUI
    private lateinit var dateUI: TextUI

    @Inject
    private lateinit var context: Context

    var onClick: (() -> Unit) = { }

    var date: DateTime? = null
        set(value) {
            field = value
            // The date is formatted by DateUtil with the injected context, and a null date clears
            // the text.
            dateUI.text = value?.let { DateUtil.formatDate(context, it.toDate()) }
        }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        container = factory.create(LinearLayoutUI::class.java).apply {
            // The listener reads onClick when a click happens, so assigning onClick after assemble
            // still takes effect.
            root.setOnClickListener { onClick() }

            nameAndInfoContainer = factory.create(LinearLayoutUI::class.java).also { addElement(it) }

            name = factory.create(TextUI::class.java).also(nameAndInfoContainer::addElement)
            userInfo = factory.create(TextUI::class.java).also(nameAndInfoContainer::addElement)
            // Here this is the container, so the date sits beside the name column, not inside it.
            dateUI = factory.create(TextUI::class.java).also(this::addElement)
        }
        applyStyle(factory.create(DateFormStyle::class.java))
        // root is assigned after the style is applied, so the component exposes the finished
        // container view.
        root = container.root
    }

    fun applyStyle(style: DateFormStyle) {
        container.applyStyle(style.containerStyle)
        nameAndInfoContainer.applyStyle(style.nameAndInfoContainerStyle)
        name.applyStyle(style.nameStyle)
        userInfo.applyStyle(style.userInfoStyle)
        dateUI.applyStyle(style.dateStyle)
    }

    fun setName(text: CharSequence) {
        name.text = text
    }

    fun setUserInfo(text: CharSequence?) {
        userInfo.text = text
        // Null or empty text sets the line to GONE, so it takes up no space in the column.
        userInfo.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
