/*
 * Declares the list detail controller contract and the intent extra key that carries the list id.
 */
package com.pelmeria.android.component.account.lists;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ListDetailViewController extends ViewController {
  String EXTRA_LIST_ID = "listId";
}
