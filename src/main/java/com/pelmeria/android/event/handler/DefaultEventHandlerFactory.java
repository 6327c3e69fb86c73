/*
 * Registers, on the commerce path, the product behind EventHandlerFactory. Each call returns a new
 * DefaultEventHandler bound to the given activity, navigation controller and parent handler.
 */
package com.pelmeria.android.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = EventHandlerFactory.class)
public class DefaultEventHandlerFactory implements EventHandlerFactory {

    @Override
    public EventHandler createEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
        return new DefaultEventHandler(activity, navController, parentEventHandler);
    }
}
