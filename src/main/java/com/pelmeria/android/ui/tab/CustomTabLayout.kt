/*
 * Tab layout that sets its own height. onMeasure picks 48 dp, or 72 dp when any tab shows both an
 * icon and non-empty text without inline labels. It converts that height to pixels and rewrites
 * the height spec before TabLayout measures.
 */
package com.pelmeria.android.ui.tab

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import com.google.android.material.R
import com.google.android.material.tabs.TabLayout
import kotlin.math.min

private const val DEFAULT_HEIGHT = 48

private const val DEFAULT_HEIGHT_WITH_TEXT_ICON = 72

/**
 * Defaults to the Material tabStyle attribute, so both XML inflation and construction from code
 * work through the generated overloads.
 */
class CustomTabLayout @JvmOverloads  constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = R.attr.tabStyle) : TabLayout(context,attributeSet,defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec:Int) {
        var heightMeasureSpec = heightMeasureSpec
        val idealHeight = getDefaultHeight().dpToPx(context).toInt()
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> {
                // With a single child and enough room, that child is raised to the ideal height
                // too.
                if (getChildCount() == 1 && MeasureSpec.getSize(heightMeasureSpec) >= idealHeight) {
                    getChildAt(0).minimumHeight = idealHeight
                }
                // Limit the height to the ideal height and measure it exactly,
                // in other words, it's fixed height
                heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(min(idealHeight.toDouble(), MeasureSpec.getSize(heightMeasureSpec).toDouble()).toInt(), MeasureSpec.EXACTLY)
            }
            // Unbounded parents get the ideal height plus vertical padding, e.g. 96 px ideal and 8
            // px padding on each side give exactly 112 px; EXACTLY specs pass through unchanged.
            MeasureSpec.UNSPECIFIED -> heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                idealHeight + getPaddingTop() + getPaddingBottom(),
                MeasureSpec.EXACTLY
            )
            else -> {}
        }
        // Now use the new height spec and let its super-class do the measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun getDefaultHeight(): Int {
        var hasIconAndText = false
        for (i in 0 until tabCount) {
            val tab: Tab = getTabAt(i) ?: continue
            if (tab.getIcon() != null && !TextUtils.isEmpty(tab.getText())) {
                hasIconAndText = true
                break
            }
        }
        return if (hasIconAndText && !isInlineLabel) DEFAULT_HEIGHT_WITH_TEXT_ICON else DEFAULT_HEIGHT
    }

    /**
     * Scales by the display density, e.g. 72 dp at density 3.0 gives 216 px.
     */
    private fun Int.dpToPx(context: Context): Float {
        val r = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            toFloat(),
            r.displayMetrics
        )
    }

}
