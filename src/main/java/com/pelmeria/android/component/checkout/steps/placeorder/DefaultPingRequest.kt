/*
 * Sends a checkout ping through CheckoutService with no result value, as the PingRequest product
 * registered under the commerce path.
 */
package com.pelmeria.android.component.checkout.steps.placeorder

import com.pelmeria.android.component.checkout.remoting.CheckoutService
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase
import com.pelmeria.utils.componentfactory.Product

@Product(path="commerce",productId= PingRequest::class)
class DefaultPingRequest : CheckoutRequestBase<Unit, CheckoutService>(CheckoutService::class.java,true), PingRequest {
    override fun sendRequest(checkoutService: CheckoutService) {
        checkoutService.ping()
    }
}
