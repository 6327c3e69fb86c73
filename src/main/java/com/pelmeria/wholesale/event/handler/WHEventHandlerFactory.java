package com.pelmeria.wholesale.event.handler;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.common.dialog.DialogPresenter;

/**
 * Puts the wholesale handlers in front of the dispatcher. The tablet root stack (the one without a
 * parent handler) also gets the tablet root handler, which opens account, basket, orders and lists
 * as dialogs.
 */
@Product(path = "commerce/wholesale", productId = EventHandlerFactory.class)
public class WHEventHandlerFactory implements EventHandlerFactory {

    @Override
    public EventHandler createEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
        EventHandler handler = new WHRootEventHandler(activity, navController,
                new DefaultEventHandler(activity, navController, parentEventHandler));
        if (parentEventHandler == null && App.getInstance().isTablet()) {
            handler = new WHTabletRootEventHandler(activity, navController, handler, new DialogPresenter(activity));
        }
        return handler;
    }
}
