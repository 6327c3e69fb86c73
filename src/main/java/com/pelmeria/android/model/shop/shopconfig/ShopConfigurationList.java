package com.pelmeria.android.model.shop.shopconfig;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.resources.shop.ShopConfiguration;

/**
 * The shops the app can work with (resource 0).
 */
public class ShopConfigurationList extends ResourceModel<com.pelmeria.android.resources.shop.ShopConfigurationList> {

    /**
     * @return the configurations; empty without a resource instance.
     */
    public ShopConfiguration[] getShopConfigurations() {
        com.pelmeria.android.resources.shop.ShopConfigurationList instance = getInstance();
        ShopConfiguration[] configurations = instance != null ? instance.getShopConfigurations() : null;
        return configurations != null ? configurations : new ShopConfiguration[0];
    }
}
