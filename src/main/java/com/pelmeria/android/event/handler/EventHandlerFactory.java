package com.pelmeria.android.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates the event handler of a navigation stack: it opens screens on that navigation controller
 * and passes what it does not handle to the parent handler.
 */
@ProductId
public interface EventHandlerFactory {

    /**
     * parentEventHandler may be null for a root stack.
     */
    EventHandler createEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler);
}
