/*
 * Adds a nullable article to the icon badge contract, so a badge can show article-specific state.
 */
package com.pelmeria.android.component.common.item.article

import com.pelmeria.android.component.common.item.IconBadgeController
import com.pelmeria.android.model.shop.article.Article

interface ArticleIconBadgeController : IconBadgeController {

    var article: Article?

}
