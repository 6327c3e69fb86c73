/*
 * Assembles the summary bottom component: an order button stacked above a notice text whose terms
 * acronym is a clickable link. assemble creates the children from the factory and adds them to a
 * linear container. It makes the container's view the root, then applies a factory-created
 * SummaryBottomStyle. The order click handler is passed straight through to the button UI.
 * onTermsClicked is read each time the link is tapped, so it can be set or replaced after
 * assembly.
 */
package com.pelmeria.android.component.checkout.steps.summary

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.button.ButtonUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = SummaryBottomUI::class)
internal class DefaultSummaryBottomUI : ComponentUIBase(), ComponentAssembly, SummaryBottomUI {

    @Inject
    private lateinit var context: Context

    /**
     * Reads and writes the handler held by buttonUi, so it can only be used after assemble has
     * created the button.
     */
    override var onClick
        get() = buttonUi.onClick
        set(value) {
            buttonUi.onClick = value
        }

    override var onTermsClicked: (() -> Unit)? = null

    private lateinit var container: LinearLayoutUI
    private lateinit var buttonUi: ButtonUI
    private lateinit var textUi: TextUI

    override fun assemble(factory: ComponentFactory, assemblyContext: AssemblyContext) {
        container = factory.create()
        buttonUi = factory.create<ButtonUI>().apply {
            setText(R.string.order_button)
        }
        container.addElement(buttonUi)
        textUi = factory.create()
        val text = createTermsAndConditionsText()
        textUi.setText(text)
        (textUi.root as TextView).movementMethod = LinkMovementMethod.getInstance()
        container.addElement(textUi)
        root = container.root

        applyStyle(factory.create())
    }

    private fun createTermsAndConditionsText(): SpannableString {
        val termsAndConditions = context.getString(R.string.terms_and_conditions_acronym)
        val text = context.getString(R.string.terms_and_conditions_notice, termsAndConditions)
        // The notice is formatted with the acronym as its argument, so the acronym's first
        // occurrence marks where the link starts.
        val startIndex = text.indexOf(termsAndConditions)
        val spannedText = SpannableString(text)

        // Only the acronym inside the notice is clickable
        spannedText.setSpan(createClickableSpan(), startIndex, startIndex + termsAndConditions.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannedText
    }

    override fun applyStyle(style: SummaryBottomStyle) {
        container.applyStyle(style.containerStyle)
        buttonUi.applyStyle(style.buttonStyle)
        textUi.applyStyle(style.textStyle)
    }

    private fun createClickableSpan(): ClickableSpan {
        return object : ClickableSpan() {
            /**
             * Looks up onTermsClicked at tap time, so while it is null a tap does nothing.
             */
            override fun onClick(widget: View) {
                onTermsClicked?.invoke()
            }
        }
    }

}
