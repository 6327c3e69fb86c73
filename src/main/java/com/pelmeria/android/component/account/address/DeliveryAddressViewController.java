package com.pelmeria.android.component.account.address;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Lists the user's delivery addresses.
 */
@ProductId
public interface DeliveryAddressViewController extends ViewController {
}
