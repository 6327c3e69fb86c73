package com.pelmeria.android.resources.article;

/**
 * Extension point for fields a shop adds to its standard articles; declares none itself.
 */
public class StandardArticleFields {
}
