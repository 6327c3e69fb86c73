package com.pelmeria.android.component.checkout.steps

import com.pelmeria.android.service.core.CoreService
import com.pelmeria.utils.componentfactory.Product

/**
 * Provide a list of roles that will be synced before or after order submission
 */
@Product(path = "commerce", productId = CheckoutSyncStrategy::class)
class CheckoutSyncStrategyImpl : CheckoutSyncStrategy {
    /**
     * Both lists come from the same call and are rebuilt on every read, so the roles after
     * checkout reflect the selection at that moment.
     */
    override val rolesToSyncBeforeCheckout: List<String>
        get() = CoreService.domains.activeAndSelectedSessionRoles()

    override val rolesToSyncAfterCheckout: List<String>
        get() = CoreService.domains.activeAndSelectedSessionRoles()
}
