/*
 * Holds autocomplete predictions for a dropdown and refills them from the search strategy whenever
 * the widget filters on typed text. Filtering only starts a request and returns no results. The
 * strategy's callback then replaces the list and notifies observers, and a request counter drops
 * answers to queries that a newer one has replaced. getView fills each row's two text views from
 * the prediction at that position.
 */
package com.pelmeria.android.component.storelocator.clustermap.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.pelmeria.ifxshop.R
import java.util.concurrent.atomic.AtomicInteger

/**
 * Provides access to search predictions provided by the current search strategy.
 */
internal class SearchResultAdapter(
  private val context: Context,
  private val searchStrategy: StoreLocatorSearchStrategy
) : BaseAdapter(), Filterable {
  private val autocompletePredictions: MutableList<SearchPrediction> = ArrayList()
  /**
   * Each request takes the next value: queries "pe" then "pel" get 1 and 2, so a late answer for 1
   * is ignored.
   */
  private val latestRequestId = AtomicInteger()
  override fun getCount(): Int {
    return autocompletePredictions.size
  }

  override fun getFilter(): Filter {
    return object : Filter() {
      /**
       * A null constraint starts no request; the null return means the widget gets no filter
       * results from here.
       */
      override fun performFiltering(constraint: CharSequence?): FilterResults? {
        if (constraint != null) {
          fetchPredictions(constraint.toString())
        }
        return null
      }

      override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // Notifies with the current list; new predictions are published separately by the fetch
        // callback.
        notifyDataSetChanged()
      }
    }
  }

  override fun getItem(position: Int): SearchPrediction {
    return autocompletePredictions[position]
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    var convertView = convertView
    // A recycled row is reused when given, and the layout is inflated only otherwise.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.storelocator_search_result, parent, false)
    }
    val primaryTextView = convertView!!.findViewById<TextView>(R.id.primary_text)
    val secondaryTextView = convertView.findViewById<TextView>(R.id.secondary_text)
    val prediction = getItem(position)
    primaryTextView.text = prediction.primaryText
    secondaryTextView.text = prediction.secondaryText
    return convertView
  }

  /**
   * Empties the list without notifying observers; SearchController calls this before a place
   * lookup.
   */
  fun clear() {
    autocompletePredictions.clear()
  }

  private fun fetchPredictions(queryText: String) {
    val requestId = latestRequestId.incrementAndGet()
    searchStrategy.fetchPredictions(queryText) { predictions ->
      if (requestId != latestRequestId.get()) {
        return@fetchPredictions
      }
      // The list is replaced, not appended to, so it always mirrors the latest answered query.
      autocompletePredictions.clear()
      autocompletePredictions.addAll(predictions)
      notifyDataSetChanged()
    }
  }
}
