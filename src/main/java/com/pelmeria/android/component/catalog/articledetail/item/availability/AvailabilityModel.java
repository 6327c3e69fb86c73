/*
 * Holds the article for the availability item. The field is final and takes the passed reference
 * without copying it.
 */
package com.pelmeria.android.component.catalog.articledetail.item.availability;

import com.pelmeria.android.model.shop.article.Article;

/**
 * The article whose availability is shown.
 */
public class AvailabilityModel {

    public final Article article;

    public AvailabilityModel(Article article) {
        this.article = article;
    }
}
