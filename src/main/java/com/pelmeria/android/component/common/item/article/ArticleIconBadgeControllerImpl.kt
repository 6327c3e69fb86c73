package com.pelmeria.android.component.common.item.article

import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.ui.ComponentUI

/**
 * Default badge with no view, as for order lines: component stays null and article is only stored.
 */
@Product(path = "commerce", productId = ArticleIconBadgeController::class)
open class ArticleIconBadgeControllerImpl : ArticleIconBadgeController {

    override val component: ComponentUI? = null

    override var article: Article? = null
}
