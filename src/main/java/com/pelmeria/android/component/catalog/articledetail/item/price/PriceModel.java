/*
 * Holds the article as an Observable rather than a plain Article, so the price item can react to
 * its updates.
 */
package com.pelmeria.android.component.catalog.articledetail.item.price;

import com.pelmeria.android.model.shop.article.Article;

/**
 * The article whose price is shown.
 */
public class PriceModel {

    public final Article.Observable article;

    public PriceModel(Article.Observable article) {
        this.article = article;
    }
}
