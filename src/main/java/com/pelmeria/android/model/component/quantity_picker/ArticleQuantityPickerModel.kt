/*
 * Quantity picker model bound to one article, with optional delete and editing flags.
 */
package com.pelmeria.android.model.component.quantity_picker

import com.pelmeria.android.model.shop.article.Article

interface ArticleQuantityPickerModel : QuantityPickerModel {
    fun init(article: Article)
    fun init(article: Article, canDelete: Boolean, isEditing: Boolean)
    var useArticleNameAsTitle : Boolean
}
