package com.pelmeria.android.component.checkout.steps

/**
 * Provides the roles to sync around checkout
 */
interface CheckoutSyncStrategy {

    /**
     * Roles that will be synced before checkout commences
     */
    val rolesToSyncBeforeCheckout: List<String>

    /**
     * Roles that will be synced after checkout
     */
    val rolesToSyncAfterCheckout: List<String>
}
