package com.pelmeria.android.component.account.address;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Edits one delivery address; the optional intent extra "addressId" names it, without it a new
 * address is created.
 */
@ProductId
public interface AddressDetailViewController extends ViewController {
}
