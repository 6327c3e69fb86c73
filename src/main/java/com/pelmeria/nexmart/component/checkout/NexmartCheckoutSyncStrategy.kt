package com.pelmeria.nexmart.component.checkout

import com.pelmeria.android.component.checkout.steps.CheckoutSyncStrategy
import com.pelmeria.utils.componentfactory.Product

/**
 * Indicates what resources should be sync'd before and after checkout.
 * Here, the user role is sync'd before and after performing the checkout operation.
 *
 * See [CheckoutSyncStrategy] for more information.
 */
@Product(path = "commerce/wholesale/nexmart", productId = CheckoutSyncStrategy::class)
class NexmartCheckoutSyncStrategy : CheckoutSyncStrategy {
    /**
     * The "user" role is synced both before and after checkout. Each read returns a new list.
     */
    override val rolesToSyncBeforeCheckout: List<String> get() = listOf("user")
    override val rolesToSyncAfterCheckout: List<String> get() = listOf("user")
}
