/*
 * Registers the AddPositionStrategy implementation in the product tree according to the
 * MultiPosition setting: AddNewPositionStrategy when several positions per article are allowed,
 * UpdateExistingPositionStrategy otherwise.
 */
package com.pelmeria.android.configuration;

import com.pelmeria.android.CommerceProducts;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddNewPositionStrategy;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.android.model.user.lists.addpositionstrategy.UpdateExistingPositionStrategy;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

public class GeneralConfigurator {
    public static void configure(TreeProductRepositoryBuilder builder) {
        // Constructed directly rather than through the component factory, so the configuration is
        // read at the moment configure runs.
        GeneralConfiguration config = new GeneralConfiguration();

        if(config.hasMultiplePositionsPerArticle) {
            builder.add(CommerceProducts.PRODUCT_PATH, AddPositionStrategy.class, new DefaultProductFactory(AddNewPositionStrategy.class));
        } else {
            builder.add(CommerceProducts.PRODUCT_PATH, AddPositionStrategy.class, new DefaultProductFactory(UpdateExistingPositionStrategy.class));
        }
    }
}
