/*
 * Declares a controller that exposes a UI component and the drawable it currently shows. It takes
 * a nullable article, lets callers swap the badge controller and applies image styles to the icon.
 */
package com.pelmeria.android.component.common.item.article

import android.graphics.drawable.Drawable

import com.pelmeria.android.component.common.item.IconBadgeController
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
interface ArticleIconController {

    val component: ComponentUI

    fun setArticle(article: Article?)

    fun setIconBadgeController(controller: IconBadgeController)

    val icon: Drawable

    fun applyStyle(style: ImageStyle)

}
