package com.pelmeria.nexmart.component.checkout

import com.pelmeria.android.component.checkout.CheckoutCoordinatorStrategy
import com.pelmeria.android.component.checkout.StandardCheckout
import com.pelmeria.android.component.checkout.steps.CheckoutStep
import com.pelmeria.nexmart.component.checkout.supplierselection.SupplierSelectionCheckoutStep
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * Checkout component for nexmart.
 *
 * This class takes the default implementation from the StandardCheckout
 * and adds the supplier selection check out step.
 */
@Product(path = "commerce/wholesale/nexmart", productId = CheckoutCoordinatorStrategy::class)
class Checkout : StandardCheckout() {
    /**
     * Must be injected before createCheckoutSteps is called, or the lateinit access throws.
     */
    @Inject
    private lateinit var factory: ComponentFactory

    /**
     * The steps from StandardCheckout keep their order. Supplier selection goes in at index 0 so
     * it runs before all of them.
     */
    public override fun createCheckoutSteps(): List<CheckoutStep> {
        val checkoutSteps = super.createCheckoutSteps().toMutableList()
        // add supplier selection step as the first step
        checkoutSteps.add(0, factory.create(SupplierSelectionCheckoutStep::class.java))
        return checkoutSteps
    }
}
