/*
 * Data-bound button component. assemble inflates the layout with the injected context, routes
 * clicks to the onClick property, hands the binding to the base class and applies the factory's
 * default style. Text and style are binding variables, so they reach the view when the binding
 * executes. binding exists only after assemble, so text, setText and applyStyle must not be used
 * before it.
 */
package com.pelmeria.android.ui.button

import android.content.Context
import android.view.LayoutInflater
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.ifxshop.databinding.ButtonUiBinding
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(
    path = "commerce",
    productId = ButtonUI::class
)
open class DefaultButtonUI : ComponentUIBase(), ButtonUI, ComponentAssembly {

    @Inject
    protected lateinit var context: Context
    protected lateinit var binding: ButtonUiBinding
    /**
     * The getter reads the button's displayed text, not the binding variable, so a value just set
     * may not be returned until bindings run.
     */
    override var text: CharSequence?
        get() = binding.button.text
        set(value) {
            binding.text = value
        }
    override var onClick: (() -> Unit)? = null

    override fun setText(resId: Int) {

        binding.text = context.getText(resId)
    }

    override fun assemble(
        factory: ComponentFactory,
        assemblyContext: AssemblyContext
    ) {

        binding = ButtonUiBinding.inflate(LayoutInflater.from(this.context))
        binding
            .button
            .setOnClickListener {
                // onClick is read at click time, so it can be assigned after assembly; a null
                // value makes the click do nothing.
                onClick?.invoke()
            }
        // Hands the binding to the base class
        setBinding(binding)
        applyStyle(
            factory.create(ButtonStyle::class.java)
        )
    }

    override fun applyStyle(style: ButtonStyle) {

        binding.style = style
        // If the view is attached, the style is applied now; otherwise every binding is marked
        // dirty for the next pass.
        if (root.parent != null)
            binding.executePendingBindings()
        else
            binding.invalidateAll()
    }
}
