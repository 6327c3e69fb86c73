package com.pelmeria.android.resources.article;

/**
 * A named group of articles.
 */
public interface ArticleGroup {
    String getName();

    ArticleGroupFields getFields();
}
