/*
 * Decides whether a catalog resource belongs to a given search result. Articles are checked
 * against one id group of the result and departments against another. Both groups are read once,
 * when the filter is built.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;

import java.util.List;

public class CatalogSearchResultFilter implements Filter<ResourceModel<?>> {

    private final SearchResult _searchResult;
    private final List<Ident> _articleIds;
    private final List<Ident> _departmentIds;

    /**
     * The id lists are taken once, here, so a group later replaced through addIds on the same
     * SearchResult is not seen by this filter.
     */
    public CatalogSearchResultFilter(SearchResult searchResult) {
        _searchResult = searchResult;
        // result group 2 holds article ids, group 5 department ids
        _articleIds = searchResult.getIds(2);
        _departmentIds = searchResult.getIds(5);
    }

    @Override
    public boolean matches(ResourceModel<?> data) {
        if (data instanceof Article) {
            return _articleIds.contains(data.getId());
        } else if (data instanceof Department) {
            return _departmentIds.contains(data.getId());
        }
        // Any other resource type never matches, and neither does null, because instanceof is
        // false for null.
        return false;
    }
}
