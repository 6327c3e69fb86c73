package com.pelmeria.android.component.form.ui.header

import com.pelmeria.utils.componentfactory.ComponentFactory

/**
 * Creates the product for T and runs init on it, so a style can be created and adjusted in one
 * expression: create<LinearLayoutStyle> { width = -1f }.
 */
internal inline fun <reified T> ComponentFactory.create(init: T.() -> Unit): T =
    create(T::class.java).apply(init)
