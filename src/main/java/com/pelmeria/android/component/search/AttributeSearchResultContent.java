package com.pelmeria.android.component.search;

/**
 * What an attribute or text search returns: articles only, or departments and articles.
 */
public enum AttributeSearchResultContent {
    ARTICLE,
    ARTICLE_AND_DEPARTMENT;

    public boolean includesArticles() {
        return this == ARTICLE || this == ARTICLE_AND_DEPARTMENT;
    }

    public boolean includesDepartments() {
        return this == ARTICLE_AND_DEPARTMENT;
    }
}
