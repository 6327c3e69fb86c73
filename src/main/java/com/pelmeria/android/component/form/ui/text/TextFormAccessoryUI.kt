/*
 * Builds a row of three icons (info, read-only, warning) inside a linear layout, each starting
 * hidden and toggled by its own Boolean property. `assemble` must run before any setter, style
 * method or listener call, because all of them use lateinit fields that only `assemble` sets. One
 * shared icon style gives every icon the same left padding and end-aligned, vertically centered
 * gravity. Only the info icon takes a click listener.
 */
package com.pelmeria.android.component.form.ui.text

import android.view.Gravity
import android.view.View
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.android.ui.image.ImageUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(productId = TextFormAccessoryUI::class, path = "commerce")
@ProductId
class TextFormAccessoryUI : ComponentUIBase(), ComponentAssembly {
    // Members
    private lateinit var layout: LinearLayoutUI

    private lateinit var infoIcon: ImageUI

    private lateinit var readOnlyIcon: ImageUI

    private lateinit var warningIcon: ImageUI

    /**
     * The setter switches the info icon between VISIBLE and GONE before storing the value; GONE
     * also drops the icon from layout, so the remaining icons close the gap.
     */
    var showInfoButton: Boolean = false
        set(value) {
            infoIcon.visibility = if (value)
                View.VISIBLE
            else
                View.GONE
            field = value
        }

    /**
     * Works like `showInfoButton`, but for the read-only icon.
     */
    var showReadOnlyIcon: Boolean = false
        set(value) {
            readOnlyIcon.visibility = if (value)
                View.VISIBLE
            else
                View.GONE
            field = value
        }

    /**
     * Works like `showInfoButton`, but for the warning icon.
     */
    var showWarningIcon: Boolean = false
        set(value) {
            warningIcon.visibility = if (value)
                View.VISIBLE
            else
                View.GONE
            field = value
        }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // Create root
        val layout = factory.create(LinearLayoutUI::class.java)
        this.layout = layout
        // This component's root view is the layout's root, so the icons are what callers place on
        // screen.
        root = layout.root

        // One style object is created here and applied to all three icons.
        val iconStyle = factory.create(ImageStyle::class.java)
        iconStyle.setPaddingLeft(AppTheme.defaultSpacing)
        iconStyle.setLayoutGravity(Gravity.END or Gravity.CENTER_VERTICAL)

        // User info (hidden by default)
        infoIcon = createAndAddIcon(layout, R.drawable.ic_info_pos, iconStyle, factory)

        // Read-only indicator (hidden by default)
        readOnlyIcon = createAndAddIcon(layout, R.drawable.ic_read_only, iconStyle, factory)

        // Warning indicator (hidden by default)
        warningIcon = createAndAddIcon(layout, R.drawable.ic_warning, iconStyle, factory)
    }

    fun applyStyle(style: LinearLayoutStyle) {
        layout.applyStyle(style)
    }

    /**
     * Replaces the style on all three icons at once, so they stay alike.
     */
    fun applyIconStyle(iconStyle: ImageStyle) {
        infoIcon.applyStyle(iconStyle)
        readOnlyIcon.applyStyle(iconStyle)
        warningIcon.applyStyle(iconStyle)
    }

    /**
     * The listener goes on the info icon's root view; while `showInfoButton` is false that view is
     * GONE and gets no clicks.
     */
    fun setUserInfoListener(listener: View.OnClickListener) {
        infoIcon.root.setOnClickListener(listener)
    }

    // Methods
    private fun createAndAddIcon(
        layout: LinearLayoutUI,
        resId: Int,
        iconStyle: ImageStyle,
        factory: ComponentFactory
    ): ImageUI {
        val icon = factory.create(ImageUI::class.java)
        icon.setImageResourceId(resId)
        // Icons are added in call order, so the row reads info, read-only, warning.
        layout.addElement(icon)
        icon.applyStyle(iconStyle)
        icon.visibility = View.GONE

        return icon
    }
}
