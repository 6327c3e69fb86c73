/*
 * Extends the wholesale component factory builder for the Nexmart path, adding phone and tablet
 * root view controllers to the product repository.
 */
package com.pelmeria.nexmart

import com.pelmeria.utils.componentfactory.ComponentPatchRegistryImpl
import com.pelmeria.utils.componentfactory.DefaultProductFactory
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder
import com.pelmeria.wholesale.WHComponentFactoryBuilder
import com.pelmeria.wholesale.component.WHPhoneRootViewController
import com.pelmeria.wholesale.component.WHTabletRootViewController

/**
 * The path string passed here matches NexmartProducts.PATH.
 */
class NexmartComponentFactoryBuilder : WHComponentFactoryBuilder(
    "commerce/wholesale/nexmart"
) {
    override fun registerProducts(
        repositoryBuilder: TreeProductRepositoryBuilder,
        patchRegistry: ComponentPatchRegistryImpl
    ) {
        // Base registrations come first; each root controller is then registered under
        // PRODUCT_PATH, keyed by its class and built by a DefaultProductFactory of the same class.
        super.registerProducts(repositoryBuilder, patchRegistry)
        repositoryBuilder.add(
            NexmartProducts.PRODUCT_PATH,
            WHPhoneRootViewController::class.java,
            DefaultProductFactory(WHPhoneRootViewController::class.java)
        )

        repositoryBuilder.add(
            NexmartProducts.PRODUCT_PATH,
            WHTabletRootViewController::class.java,
            DefaultProductFactory(WHTabletRootViewController::class.java)
        )
    }
}
