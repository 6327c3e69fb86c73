package com.pelmeria.android.component.common.positionedit.controller

import com.pelmeria.android.model.shop.article.Article

/**
 * Controller for adding an article to the basket, which is not a position yet
 */
interface ArticleAddViewController: QuantityPickerContainerController {
    /**
     * set up the models for the given article
     * @param article to be added to the basket
     * @param initialQuantity initial quantity, raised to at least the article's quantity step
     */
    fun init(article: Article, initialQuantity: Int)
}
