package com.pelmeria.android.component.catalog.articledetail.item.article;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Section of the article detail screen, filled from a ArticleDetailModel.
 */
@ProductId
public interface ArticleDetailItem {

    View getView();

    void setModel(ArticleDetailModel model);
    void setHideBasketButton(boolean hide);
}
