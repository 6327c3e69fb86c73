package com.pelmeria.android.component.account.shopselection;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Lists shops to choose from and reports the choice to its delegate.
 */
@ProductId
public interface ShopSelectionViewController extends ViewController {

    List<ShopConfiguration> getShopConfigurations();

    void setShopConfigurations(List<ShopConfiguration> shopConfigurations);

    /**
     * selectedShop is shown as the current choice; it may be null.
     */
    void setShopConfigurations(List<ShopConfiguration> shopConfigurations, ShopConfiguration selectedShop);

    void setSelectedShop(ShopConfiguration selectedShop);

    ShopSelectionDelegate getShopSelectionDelegate();

    void setShopSelectionDelegate(ShopSelectionDelegate delegate);

    boolean getCanCancelShopSelection();

    /**
     * With true, back cancels the selection through the delegate; with false, back is ignored.
     */
    void setCanCancelShopSelection(boolean canCancelShopSelection);
}
