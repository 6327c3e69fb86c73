/*
 * Updates the scanner's search result panel after a search finishes. It shows the panel, sizes the
 * list to at most three rows, writes a summary of the search text and match count, and hands the
 * result to the adapter.
 */
package com.pelmeria.android.component.scanner;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.ifxshop.R;

public class SearchResultHandler
{
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	public void handle(SearchResult searchResult, String searchBarValue, Context context, View rootView, CatalogSearchResultsAdapter searchAdapter)
	{
		if (LOG_DEBUG) { Log.d("IFXShop", "searchFinished, omittedResults=" + (searchResult != null ? searchResult.getOmittedResultCount() : "null")); }

		// A null search text ends the call before any view changes, so the panel and adapter keep
		// their previous state.
		if (searchBarValue == null) 
		{
			return;
		}
		
		// A null result counts as zero matches but is still passed to the adapter below.
		final int totalResults = searchResult != null ? searchResult.getTotalResultCount() : 0;
		if (LOG_DEBUG) { Log.d("IFXShop", "totalResults: "  + totalResults); }

		final ListView listView = (ListView)rootView.findViewById(R.id.list);

		final Resources resources = context.getResources();
		{
			rootView.setVisibility(View.VISIBLE);
			// The height is capped at three article cell heights: 5 results give 3 rows, and 0
			// results give height 0 while the panel stays visible.
			final int visibleResults = Math.min(totalResults, 3);
			listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int)(visibleResults * resources.getDimension(R.dimen.articleCellHeight))));
		}

		{
			final TextView textView = (TextView)rootView.findViewById(R.id.text);
			if (totalResults == 0)
			{
				textView.setText(searchBarValue + ": " + resources.getString(R.string.no_matching_articles));
			}
			else
			{
				// The total fills the placeholder in the resource string, after the search text
				// and a colon.
				textView.setText(searchBarValue + ": " + resources.getString(R.string.n_matching_articles, totalResults));
			}
		}

		searchAdapter.setSearchResult(searchResult);
	}
}
