package com.pelmeria.android.resources.article;

/**
 * Extension point for fields a shop adds to its article details; declares none itself.
 */
public class ArticleDetailFields {
}
