/*
 * Searches department attributes for a text query. When fewer departments than requested are found
 * and the content mode includes articles, a nested article search fills the remaining slots. The
 * department criterion and the nested ArticleTextSearch share the text strategy, and article
 * settings given to this class are forwarded unchanged to the nested search.
 * departmentSearchWithQuery starts the department search; its completion handler either reports
 * the result directly or hands the same SearchResult to the article search, which then reports it.
 * cancel stops both the department search and the nested article search.
 */
package com.pelmeria.android.component.search.attribute.text;

import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DepartmentAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil;
import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.concurrency.ResultCompletion;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;

public class DepartmentTextSearch implements AttributeSearchResultConfiguration {

    private final ArticleTextSearch _articleTextSearch;
    private final DepartmentAttributeSearchSortStrategy _searchSortStrategy;
    private final int[] _departmentIndexes;
    private AttributeSearchTextSearchStrategy _attributeSearchTextSearchStrategy;
    private AsyncResult<? extends AttributeSearch> _lastSearch;
    /**
     * Defaults to articles and departments, so the article fallback stays on until a caller
     * changes the mode.
     */
    private AttributeSearchResultContent _attributeSearchResultContent = AttributeSearchResultContent.ARTICLE_AND_DEPARTMENT;

    public DepartmentTextSearch(AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy,
                                DepartmentAttributeSearchSortStrategy departmentAttributeSearchSortStrategy,
                                ArticleAttributeSearchSortStrategy articleSearchSortStrategy,
                                int[] departmentIndexes, int[] articleIndexes) {
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
        _searchSortStrategy = departmentAttributeSearchSortStrategy;

        // The article fallback; the setters below hand it the same settings as the direct
        // article search.
        _articleTextSearch = new ArticleTextSearch(
                attributeSearchTextSearchStrategy, articleSearchSortStrategy, articleIndexes);

        _departmentIndexes = departmentIndexes;
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        _articleTextSearch.setArticleIndexes(articleIndexes);
    }

    public void setArticleIds(List<Ident> articleIds) {
        _articleTextSearch.setArticleIds(articleIds);
    }

    public void setDefaultArticleSearchCriteria(List<SearchCriterion> defaultArticleSearchCriteria) {
        _articleTextSearch.setDefaultArticleSearchCriteria(defaultArticleSearchCriteria);
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent mode) {
        _attributeSearchResultContent = mode;
    }

    /**
     * The department criterion and the nested article search both use this.
     */
    public void setAttributeSearchTextSearchStrategy(AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy) {
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
        _articleTextSearch.setAttributeSearchTextSearchStrategy(attributeSearchTextSearchStrategy);
    }

    public void departmentSearchWithQuery(String query, boolean exactMatch, int maxMatches,
                                          final SearchEngine.SearchEngineResultListener listener) {

        // No initial keys are passed here, so the article id restriction never applies to the
        // department search.
        final AttributeSearch departmentSearch = AttributeSearchUtil.createWithoutCountOccurrences(_departmentIndexes);

        // Unlike the article search, the exact flag goes straight into the criterion and the query
        // is not rewritten.
        departmentSearch.addCriterion(_attributeSearchTextSearchStrategy
                .buildCriterionForTextSearchValue(_departmentIndexes, query, exactMatch));

        AttributeSearchUtil.collectKeys(query, maxMatches, departmentSearch, _searchSortStrategy);

        // Cancels both the earlier department search and any nested article search before the new
        // search starts.
        cancel();

        _lastSearch = CoreService.INSTANCE.getSearch().startSearch(departmentSearch);
        _lastSearch.onComplete((ResultCompletion<AsyncResult>) result -> {
            if (result != null && !result.isCanceled()) {
                SearchResult searchResult = new SearchResult();
                int departmentsFound = 0;

                if (maxMatches > 0) {
                    List<Ident> departmentIds = departmentSearch.collectedKeys().getIdents();
                    // totalMatches counts all matching departments, not only the collected ones,
                    // so it can reach maxMatches and cause the article fallback to be skipped.
                    departmentsFound = departmentSearch.totalMatches();
                    searchResult.addIds(5, departmentIds);
                }

                // Example: with maxMatches 100 and 30 departments found, the article search runs
                // with a limit of 70, adds its results to this same result and reports it itself.
                // With 100 or more found, or with articles excluded, the result is reported here
                // instead.
                if (departmentsFound < maxMatches && _attributeSearchResultContent.includesArticles()) {
                    _articleTextSearch.articleSearchWithQuery(query, exactMatch,
                            maxMatches - departmentsFound, searchResult, listener);
                } else {
                    // The omitted count is set only on this branch; on the fallback branch the
                    // article search sets its own count.
                    if (maxMatches > 0) {
                        int deptOmittedCount = departmentSearch.excessKeys();
                        searchResult.setOmittedResultCount(deptOmittedCount);
                    }
                    listener.onSearchResultsAvailable(searchResult);
                }
            }
        });
    }

    public void cancel() {
        _articleTextSearch.cancel();
        if (_lastSearch != null) {
            _lastSearch.cancel();
            _lastSearch = null;
        }
    }
}
