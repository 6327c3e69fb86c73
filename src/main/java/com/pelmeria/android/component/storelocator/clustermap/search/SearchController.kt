/*
 * Connects a search text field to a search strategy made by the component factory. Typed text
 * feeds the adapter's predictions. Choosing a prediction, by tapping it or pressing the keyboard
 * search action, fetches its place and hands the location to the listener. The view must contain
 * the search, loading indicator and overlay ids. setSearchResultListener must be called before a
 * lookup completes, because the lateinit listener is read in the fetch callback.
 */
package com.pelmeria.android.component.storelocator.clustermap.search

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import com.pelmeria.android.component.storelocator.clustermap.widgets.DelayAutoCompleteTextView
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.SoftKeyboardUtil
import com.pelmeria.utils.componentfactory.Factory

/**
 * Handles search input control made available to the caller for initiating a search.  When a
 * [SearchPrediction] is selected, a place lookup will be performed and the resulting location is
 * passed to the [SearchResultListener].
 */
internal class SearchController(private val context: Context, view: View) {
  private lateinit var searchResultListener: SearchResultListener
  private lateinit var searchView: DelayAutoCompleteTextView
  private lateinit var searchAdapter: SearchResultAdapter
  /**
   * The factory result is cast and passed on to the adapter, so predictions and place lookups use
   * one strategy instance.
   */
  private val searchStrategy = Factory.instance.create(
      StoreLocatorSearchStrategy::class.java,
      context
  ) as StoreLocatorSearchStrategy

  fun setSearchResultListener(searchResultListener: SearchResultListener) {
    this.searchResultListener = searchResultListener
  }

  private fun createSearchField(view: View) {
    searchView = view.findViewById(R.id.search)
    searchView.isFocusableInTouchMode = true
    // The search action picks the first listed prediction, if any, and reports the action as
    // handled even with an empty list; searchAdapter is assigned further down, which works because
    // the listener only runs after setup.
    searchView.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
      var consumed = false
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        if (searchAdapter.count > 0) {
          showSearchPredictionOnMap(searchAdapter.getItem(0))
        }
        consumed = true
      }
      consumed
    }
    searchAdapter = SearchResultAdapter(context, searchStrategy)
    searchView.setAdapter(searchAdapter)
    searchView.setLoadingIndicator(view.findViewById(R.id.loading_indicator))
    searchView.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>, v: View?, position: Int, id: Long ->
      val prediction = parent.getItemAtPosition(position) as SearchPrediction
      showSearchPredictionOnMap(prediction)
    }
  }

  private fun showSearchPredictionOnMap(result: SearchPrediction) {
    if (result.placeId.isEmpty()) {
      // A prediction without a place id cannot be looked up
      searchStrategy.endSession()
      return
    }
    // The field and suggestions are emptied before the lookup, whether or not a location comes
    // back.
    searchView.setText("")
    searchAdapter.clear()
    // The listener call and keyboard hiding happen only inside the callback, once the strategy
    // supplies a location.
    searchStrategy.fetchPlace(result.placeId) { location ->
      searchResultListener.onSearchResultFound(location)
      SoftKeyboardUtil.hideKeyboard(context, searchView)
    }
    // endSession runs right after fetchPlace is issued, not in its callback, and also on the empty
    // place id path, so every choice ends the session.
    searchStrategy.endSession()
  }

  init {
    // Hide the keyboard when the overlay is touched, without consuming the touch
    val ignoreBackgroundTouchListener =
        View.OnTouchListener { v: View?, event: MotionEvent? ->
          SoftKeyboardUtil.hideKeyboard(context, searchView)
          false
        }

    // A layout without the overlay id makes findViewById return null, and this call then throws.
    view.findViewById<View>(R.id.overlay)
        .setOnTouchListener(ignoreBackgroundTouchListener)

    // Runs after the searchStrategy property initializer, so the strategy already exists when the
    // adapter is built.
    createSearchField(view)
  }
}
