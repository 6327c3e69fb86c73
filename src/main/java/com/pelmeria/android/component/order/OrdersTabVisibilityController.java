/*
 * Keeps the orders tab's visibility in step with the account's role. init stores the listener and
 * the tab, then registers as a role observer. Each role update tells the listener whether the role
 * holds READ_ORDER.
 */
package com.pelmeria.android.component.order;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.TabVisibilityController;
import com.pelmeria.android.common.tabbar.TabVisibilityListener;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the orders tab only to roles that may read orders.
 */
@Product(path = "commerce", productId = OrdersTabVisibilityController.class)
public class OrdersTabVisibilityController extends TabVisibilityController implements RoleObserver {

    private TabVisibilityListener _listener;
    private Tab _tab;

    @Override
    public void init(TabVisibilityListener listener, Tab tab) {
        _listener = listener;
        _tab = tab;
        // The fields are assigned before registering, so an update delivered during registration
        // already finds the listener and the tab.
        App.getInstance().getAccount().addRoleObserver(this, true);
    }

    @Override
    public void onRoleUpdated(Role role) {
        _listener.onTabVisibilityChanged(_tab, role.hasPermission(Permission.READ_ORDER));
    }
}
