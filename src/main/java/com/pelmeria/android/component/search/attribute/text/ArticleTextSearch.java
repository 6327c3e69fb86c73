/*
 * Runs a text query as an asynchronous attribute search over article attribute indexes and passes
 * the collected identifiers to a listener. The setters store the indexes, an optional key
 * restriction, extra default criteria and the text strategy, and articleSearchWithQuery reads all
 * of them each time it builds a search. Only one search is tracked at a time: starting a new one
 * cancels the previous one through cancel, and the completion handler ignores results that report
 * cancellation. Results go into a SearchResult supplied by the caller, so a department search can
 * pass in one it has already partly filled.
 */
package com.pelmeria.android.component.search.attribute.text;

import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil;
import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.concurrency.ResultCompletion;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;

class ArticleTextSearch {

    private final ArticleAttributeSearchSortStrategy _searchSortStrategy;
    private AttributeSearchTextSearchStrategy _attributeSearchTextSearchStrategy;
    /**
     * Handle of the search started last; cancel clears it, so calling cancel a second time does
     * nothing.
     */
    private AsyncResult<? extends AttributeSearch> _lastSearch;
    private int[] _articleIndexes;
    /**
     * Null means no key restriction; a non-null list becomes a keys-in criterion when the search
     * is created.
     */
    private List<Ident> _initialKeys;

    /**
     * When set, these criteria are added before the text criterion on every search.
     */
    private List<SearchCriterion> _defaultArticleSearchCriteria;

    public ArticleTextSearch(AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy,
                             ArticleAttributeSearchSortStrategy searchSortStrategy, int[] articleIndexes) {
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
        _searchSortStrategy = searchSortStrategy;
        _articleIndexes = articleIndexes;
    }

    public void setAttributeSearchTextSearchStrategy(AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy) {
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
    }

    public void cancel() {
        if (_lastSearch != null) {
            _lastSearch.cancel();
            _lastSearch = null;
        }
    }

    public void setArticleIndexes(int[] articleIndexes) {
        _articleIndexes = articleIndexes;
    }

    public void setArticleIds(List<Ident> articleIds) {
        _initialKeys = articleIds;
    }

    public void setDefaultArticleSearchCriteria(List<SearchCriterion> defaultArticleSearchCriteria) {
        _defaultArticleSearchCriteria = defaultArticleSearchCriteria;
    }

    public void articleSearchWithQuery(String query, boolean exactMatch, int maxMatches,
                                       final SearchResult searchResult, final SearchEngine.SearchEngineResultListener listener) {

        // For an exact match the query is wrapped in pipe characters, so abc becomes |abc|, and
        // the criterion below is still built with its exact flag set to false.
        if (exactMatch) {
            query = articleMatchQuery(query);
        }

        final AttributeSearch articleSearch = AttributeSearchUtil.createWithoutCountOccurrences(_articleIndexes, _initialKeys);

        if  (_defaultArticleSearchCriteria != null) {
            for (SearchCriterion criterion : _defaultArticleSearchCriteria ) {
                articleSearch.addCriterion(criterion);
            }
        }

        articleSearch.addCriterion(_attributeSearchTextSearchStrategy
                .buildCriterionForTextSearchValue(_articleIndexes, query, false));

        // Must come before the search starts, because it sets how many keys are collected and how
        // they are sorted.
        AttributeSearchUtil.collectKeys(query, maxMatches, articleSearch, _searchSortStrategy);

        // The previous search is cancelled only after the new one is fully built, just before the
        // new one starts.
        cancel();

        _lastSearch = CoreService.INSTANCE.getSearch().startSearch(articleSearch);
        _lastSearch.onComplete((ResultCompletion<AsyncResult>) result -> {
            if (result != null && !result.isCanceled()) {
                // With maxMatches of zero, collectKeys set up no key collection, so the result is
                // reported without adding identifiers or an omitted count.
                if(maxMatches > 0){
                    List<Ident> articleIds = articleSearch.collectedKeys().getIdents();
                    int articleOmittedCount = articleSearch.excessKeys();
                    searchResult.addIds(2, articleIds);
                    searchResult.setOmittedResultCount(articleOmittedCount);
                }
                listener.onSearchResultsAvailable(searchResult);
            }
        });
    }

    private String articleMatchQuery(String query) {
        return String.format("|%s|", query);
    }
}
