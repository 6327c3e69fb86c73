/*
 * Checkout activity that listens to the account's role for as long as it exists and restarts the
 * app once the role no longer grants app access. The observer is added after super.onCreate and
 * removed before super.onDestroy.
 */
package com.pelmeria.nexmart.component.checkout

import android.os.Bundle
import com.pelmeria.android.component.checkout.CheckoutActivity
import com.pelmeria.android.component.checkout.DefaultCheckoutActivity
import com.pelmeria.android.model.authorization.Role
import com.pelmeria.android.model.authorization.RoleObserver
import com.pelmeria.nexmart.component.model.authorization.NexmartPermission
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce/wholesale/nexmart", productId = CheckoutActivity::class)
class NexmartCheckoutActivity : DefaultCheckoutActivity(), RoleObserver {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.account.addRoleObserver(this, true)
    }

    override fun onDestroy() {
        app.account.removeRoleObserver(this)
        super.onDestroy()
    }

    override fun onRoleUpdated(role: Role) {
        // Checked on every role update, so access lost in the middle of a checkout also restarts
        // the app.
        if (!role.hasPermission(NexmartPermission.APP_ACCESS_PERMISSION)) {
            app.restart()
        }
    }
}
