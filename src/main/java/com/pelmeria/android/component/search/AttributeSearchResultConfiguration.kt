/*
 * Declares setters that pass article indexes and result content into an attribute search result.
 */
package com.pelmeria.android.component.search

interface AttributeSearchResultConfiguration {
    fun setArticleIndexes(articleIndexes: IntArray)

    fun setAttributeSearchResultContent(attributeSearchResultContent: AttributeSearchResultContent)
}
