package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.world.legacy.LegacyQuickAccessController;

/**
 * Registers the quick access list of the tree as the wholesale quick access controller.
 */
@Product(productId = QuickAccessController.class, path = "commerce/wholesale")
public class DefaultQuickAccessController extends LegacyQuickAccessController {
}
