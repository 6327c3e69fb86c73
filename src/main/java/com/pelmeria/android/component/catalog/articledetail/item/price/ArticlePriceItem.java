package com.pelmeria.android.component.catalog.articledetail.item.price;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Price section of the article detail screen.
 */
@ProductId
public interface ArticlePriceItem {

    View getView();

    void setModel(PriceModel model);
}
