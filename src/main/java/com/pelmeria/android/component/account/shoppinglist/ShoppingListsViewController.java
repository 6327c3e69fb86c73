package com.pelmeria.android.component.account.shoppinglist;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Lists the user's shopping lists; a tap opens the list's detail.
 */
@ProductId
public interface ShoppingListsViewController extends ViewController {
}
