package com.pelmeria.android.component.search;

/**
 * Runs each query as a prefix search; a new query stops the one before.
 */
public class DefaultSearchStrategy implements SearchStrategy {

    private SearchEngine _searchEngine;

    @Override
    public void setSearchEngine(SearchEngine searchEngine) {
        _searchEngine = searchEngine;
    }

    @Override
    public void search(String query, SearchEngine.SearchEngineResultListener listener) {
        _searchEngine.stopSearch();
        _searchEngine.search(query, listener);
    }

    @Override
    public void stopSearch() {
        _searchEngine.stopSearch();
    }
}
