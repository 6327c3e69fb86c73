/*
 * Entry point for text searches. It builds one article search and one department search that share
 * the same text strategy and article sort strategy, and it routes each query to one of them based
 * on the content mode. Setters pass values to both searches, so the direct article search and the
 * article fallback nested in the department search stay configured alike. Each listener call is
 * reposted onto the main looper, whatever thread completion runs on. stopSearch cancels both
 * searches.
 */
package com.pelmeria.android.component.search.attribute.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DepartmentAttributeSearchSortStrategy;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

public class TextSearch implements SearchEngine, AttributeSearchResultConfiguration {

    /**
     * Limit passed for every non-empty query; an empty query uses zero instead.
     */
    private final static int MAX_RESULTS = 100;
    private final ArticleTextSearch _articleTextSearch;
    private final DepartmentTextSearch _departmentTextSearch;
    private AttributeSearchResultContent _attributeSearchResultContent = AttributeSearchResultContent.ARTICLE_AND_DEPARTMENT;

    public TextSearch(Context context) {

        AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy =
                Factory.instance.create(AttributeSearchTextSearchStrategy.class, context);

        ArticleAttributeSearchSortStrategy articleSearchSortStrategy =
                Factory.instance.create(ArticleAttributeSearchSortStrategy.class, context);

        // The same array instance goes to this article search and to the department search's
        // fallback.
        final int[] articleIndexes = new int[]{1};
        _articleTextSearch = new ArticleTextSearch(attributeSearchTextSearchStrategy, articleSearchSortStrategy, articleIndexes);

        DepartmentAttributeSearchSortStrategy departmentSearchSortStrategy =
                Factory.instance.create(DepartmentAttributeSearchSortStrategy.class, context);

        final int[] departmentIndexes = new int[]{2};
        _departmentTextSearch = new DepartmentTextSearch(attributeSearchTextSearchStrategy, departmentSearchSortStrategy
                , articleSearchSortStrategy, departmentIndexes, articleIndexes);
    }

    @Override
    public void search(String query, SearchEngineResultListener listener) {
        searchInternally(query, false, listener);
    }

    @Override
    public void searchMatch(String query, SearchEngineResultListener listener) {
        searchInternally(query, true, listener);
    }

    @Override
    public void stopSearch() {
        _articleTextSearch.cancel();
        _departmentTextSearch.cancel();
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        _departmentTextSearch.setArticleIndexes(articleIndexes);
        _articleTextSearch.setArticleIndexes(articleIndexes);
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent mode) {
        // The mode is kept here to choose which search starts, and it is forwarded so the
        // department search can decide on the article fallback.
        _attributeSearchResultContent = mode;
        _departmentTextSearch.setAttributeSearchResultContent(mode);
    }

    public void setAttributeSearchTextSearchStrategy(AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy) {
        _articleTextSearch.setAttributeSearchTextSearchStrategy(attributeSearchTextSearchStrategy);
        _departmentTextSearch.setAttributeSearchTextSearchStrategy(attributeSearchTextSearchStrategy);
    }

    public void setArticleIds(List<Ident> articleIds) {
        _articleTextSearch.setArticleIds(articleIds);
        _departmentTextSearch.setArticleIds(articleIds);
    }

    public void setDefaultArticleSearchCriteria(List<SearchCriterion> defaultArticleSearchCriteria) {
        _articleTextSearch.setDefaultArticleSearchCriteria(defaultArticleSearchCriteria);
        _departmentTextSearch.setDefaultArticleSearchCriteria(defaultArticleSearchCriteria);
    }

    private void searchInternally(String query, boolean proximityMatch, final SearchEngineResultListener listener) {

        // A new main-looper handler is created for each call, and each result is posted through
        // it, so the listener runs on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        final SearchEngineResultListener mainThreadListener = (SearchResult result) ->
                mainHandler.post(() -> listener.onSearchResultsAvailable(result));

        // A null or empty query skips departments and runs an article search limited to zero
        // matches, which collects no keys and reports an empty SearchResult.
        if (!TextUtils.isEmpty(query)) {
            // Departments are searched first when the mode includes them, and that search falls
            // back to articles itself; otherwise articles get the full MAX_RESULTS.
            if (_attributeSearchResultContent.includesDepartments()) {
                _departmentTextSearch.departmentSearchWithQuery(query, proximityMatch,
                        MAX_RESULTS, mainThreadListener);
            } else {
                _articleTextSearch.articleSearchWithQuery(query, proximityMatch,
                        MAX_RESULTS, new SearchResult(), mainThreadListener);
            }
        } else {
            _articleTextSearch.articleSearchWithQuery(query, proximityMatch,
                    0, new SearchResult(), mainThreadListener);
        }
    }
}
