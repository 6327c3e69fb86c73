package com.pelmeria.android.component.favorites;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen listing the user's favorite articles.
 */
@ProductId
public interface FavoriteListViewController extends ViewController {
}
