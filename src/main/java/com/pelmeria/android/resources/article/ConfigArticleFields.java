package com.pelmeria.android.resources.article;

/**
 * Extension point for fields a shop adds to its configurable articles; declares none itself.
 */
public class ConfigArticleFields {
}
