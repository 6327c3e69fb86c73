package com.pelmeria.wholesale.component.contract;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Choice of the contract whose prices apply.
 */
@ProductId
public interface ContractSelectionViewController extends ViewController {
}
