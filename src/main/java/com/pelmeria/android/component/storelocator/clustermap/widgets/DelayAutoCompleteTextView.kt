/*
 * Debounces AutoCompleteTextView filtering. Each performFiltering call cancels the filter
 * scheduled before it and schedules a new one on the main looper, so only the last text entered
 * within 500 ms is filtered. The optional loading indicator is shown on every call and hidden in
 * onFilterComplete.
 */
package com.pelmeria.android.component.storelocator.clustermap.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.AutoCompleteTextView

/**
 * Filters (and so fetches suggestions) only once typing has paused for [DELAY_MS]; the loading
 * indicator shows from the first key until the filtering completes.
 */
class DelayAutoCompleteTextView(context: Context, attrs: AttributeSet?) : AutoCompleteTextView(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private var pendingFilter: Runnable? = null
    private var loadingIndicator: View? = null

    fun setLoadingIndicator(view: View?) {
        loadingIndicator = view
    }

    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        loadingIndicator?.visibility = View.VISIBLE
        // Without removing the earlier runnable, every keystroke would filter on its own after the
        // delay. For example, typing "abc" quickly filters once, with "abc".
        pendingFilter?.let { handler.removeCallbacks(it) }
        pendingFilter = Runnable { filterNow(text, keyCode) }.also { handler.postDelayed(it, DELAY_MS) }
    }

    override fun onFilterComplete(count: Int) {
        loadingIndicator?.visibility = View.GONE
        super.onFilterComplete(count)
    }

    private fun filterNow(text: CharSequence?, keyCode: Int) {
        pendingFilter = null
        super.performFiltering(text, keyCode)
    }

    private companion object {
        const val DELAY_MS = 500L
    }
}
