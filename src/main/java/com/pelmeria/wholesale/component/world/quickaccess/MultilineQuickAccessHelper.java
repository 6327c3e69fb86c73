/*
 * Registers the multiline quick access styles under a caller-given product path, so requests for
 * the list and item style interfaces there produce the multiline subclasses.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

public class MultilineQuickAccessHelper {

    public static void registerProducts(TreeProductRepositoryBuilder builder, ProductPath path) {
        builder.add(path, QuickAccessListStyle.class, new DefaultProductFactory(MultilineQuickAccessListStyle.class));
        builder.add(path, QuickAccessItemStyle.class, new DefaultProductFactory(MultilineQuickAccessItemStyle.class));
    }
}
