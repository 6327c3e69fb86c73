/*
 * Shows a text label from an inflated binding and shrinks its font to fit, using sizes from an
 * auto-size style made by the factory. assemble inflates the layout and applies that style, and
 * every later text or style change sets up uniform auto-sizing again. When the style height is
 * MATCH_PARENT or WRAP_CONTENT, setup waits for the first layout, clamps the measured height into
 * the style's min and max, then reapplies the style. A pre-draw listener then limits maxLines to
 * the whole lines that fit.
 */
package com.pelmeria.android.ui.text

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.ifxshop.databinding.TextUiBinding
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path="commerce", productId = AutoSizeTextUI::class)
class DefaultAutoSizeTextUI : ComponentUIBase(), AutoSizeTextUI, ComponentAssembly {

    /**
     * Set only in assemble, so text, setText and applyStyle must not run before it.
     */
    private lateinit var binding :  TextUiBinding

    @Inject
    private lateinit var context : Context

    private lateinit var style : AutoSizeTextStyle

    /**
     * Kept so each call can remove the previous listener instead of stacking them.
     */
    private var maxLinesPreDrawListener : ViewTreeObserver.OnPreDrawListener? = null

    override var text : String?
    get() = binding.textLabel.text?.toString()
    set(value) {
        binding.textLabel.text = value
        enableAutoTextSizingIfNecessary(  )
    }


    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // Uses the injected field; the assemble parameter named context shadows it.
        binding = TextUiBinding.inflate(LayoutInflater.from(this.context))
        setBinding( binding )
        style = factory.create(AutoSizeTextStyle::class.java) as AutoSizeTextStyle
        applyStyle(style)
    }


    override fun setText(resId: Int) {
        binding.textLabel.setText(resId)
        enableAutoTextSizingIfNecessary(  )
    }

    override fun applyStyle(style: AutoSizeTextStyle) {
        this.style = style

        // Runs before the style is bound; with no text yet it returns at once.
        enableAutoTextSizingIfNecessary(  )

        //Apply style
        binding.style = style
        // Binds now when attached to a parent, otherwise marks all bindings dirty for a later
        // pass.
        if( root.parent != null ) binding.executePendingBindings() else binding.invalidateAll()
    }

    private fun enableAutoTextSizingIfNecessary( )  {
        val text = this.text
        // Null or empty text skips setup; the text setters call this again.
        if ( text == null || text.isEmpty() ) {
            return
        }

        // Height is determined by layout, so wait for it before configuring auto-sizing
        val heightFromContent = style.height == MATCH_PARENT.toFloat() || style.height == WRAP_CONTENT.toFloat()

        if (heightFromContent) {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // One-shot: removed first because applyStyle below re-enters this method.
                    binding.root.removeOnLayoutChangeListener(this)
                    val min = style.minHeight
                    val max = style.maxHeight
                    // Clamps to the style bounds, e.g. min 20 and max 100: measured 150 gives 100,
                    // 10 gives 20.
                    val height = Math.max(min, Math.min( StyleUtil.pixelToDp(v.height), max))
                    style.height = height
                    // Height is now a number, so this re-entry normally takes the direct branch.
                    applyStyle(style)
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        binding.textLabel,
                        style.minTextSize, style.maxTextSize, style.granularity, TypedValue.COMPLEX_UNIT_DIP);
                    setMaxLinesForEllipsizing(binding.textLabel)
                }
            });

        }
        else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.textLabel,
                style.minTextSize, style.maxTextSize, style.granularity, TypedValue.COMPLEX_UNIT_DIP);

            setMaxLinesForEllipsizing(binding.textLabel)
        }


    }

    fun setMaxLinesForEllipsizing(textView2 : TextView) {

        maxLinesPreDrawListener?.let { textView2.viewTreeObserver.removeOnPreDrawListener(it) }
        val listener = ViewTreeObserver.OnPreDrawListener {
            val newMeasuredHeight = textView2.measuredHeight
            // Integer division drops a partial line, e.g. height 200, padding 10+10, line height
            // 45 gives 4.
            val nMaxLines = (newMeasuredHeight - textView2.paddingTop
                - textView2.paddingBottom) / textView2.lineHeight
            textView2.maxLines = nMaxLines
            // Returning true lets the draw proceed.
            true
        }
        maxLinesPreDrawListener = listener
        textView2.viewTreeObserver.addOnPreDrawListener(listener)

    }

}
