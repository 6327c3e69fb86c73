package com.pelmeria.android.component.search;

/**
 * A search over the core indexes whose results arrive as a SearchResult.
 */
public interface SearchEngine {

    interface SearchEngineResultListener {
        void onSearchResultsAvailable(SearchResult searchResult);
    }

    /** Prefix search. */
    void search(String query, SearchEngineResultListener listener);

    /** Exact-match search. */
    void searchMatch(String query, SearchEngineResultListener listener);

    void stopSearch();

    default void setArticleIndexes(int[] articleIndexes) { }
}
