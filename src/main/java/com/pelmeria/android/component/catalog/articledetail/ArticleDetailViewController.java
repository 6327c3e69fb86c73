package com.pelmeria.android.component.catalog.articledetail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the article detail screen. Intent extras: "articleId" (Ident), "trackContext".
 */
@ProductId
public interface ArticleDetailViewController extends ViewController {
}
