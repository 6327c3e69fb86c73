/*
 * Builds the login view's container style when components are assembled. assemble takes an
 * AppStartTheme and a LinearLayoutStyle from the factory, then styleContainer makes the style a
 * full-size vertical layout with the theme's background color. Subclasses can override
 * styleContainer, which depends on the theme already being assigned.
 */
package com.pelmeria.android.service.login.viewcontroller.login

import android.widget.LinearLayout
import com.pelmeria.android.appstart.AppStartTheme
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

/**
 * Defines the view style for the login view
 * @property appStartTheme Theme used by appStart
 */
@Product(path = "commerce", productId = LoginStyle::class)
open class DefaultLoginStyle : LoginStyle, ComponentAssembly {

    private lateinit var appStartTheme: AppStartTheme

    lateinit override var containerStyle: LinearLayoutStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        appStartTheme = factory.create(AppStartTheme::class.java)

        containerStyle = factory.create(LinearLayoutStyle::class.java)

        styleContainer(containerStyle)
    }

    protected open fun styleContainer(style: LinearLayoutStyle) {
        // -1 = match parent
        style.width = -1f
        style.height = -1f

        style.orientation = LinearLayout.VERTICAL

        // Reading appStartTheme here throws if it is read before assemble has assigned it, so the
        // order in assemble matters.
        style.backgroundColor = appStartTheme.appStartBackgroundColor
    }
}
