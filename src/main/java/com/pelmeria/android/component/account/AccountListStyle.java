package com.pelmeria.android.component.account;

import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * List style of the account screen.
 */
@ProductId
public interface AccountListStyle extends ListStyle {
}
