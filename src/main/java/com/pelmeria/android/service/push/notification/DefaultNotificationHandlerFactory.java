/*
 * Creates a handler through the injected factory and lets it parse the payload before returning
 * it, so callers get a handler that is ready to use.
 */
package com.pelmeria.android.service.push.notification;

import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.android.service.push.notification.handler.RegularNotificationHandler;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Map;

/**
 * Every message is a regular notification.
 */
@Product(path = "commerce", productId = NotificationHandlerFactory.class)
public class DefaultNotificationHandlerFactory implements NotificationHandlerFactory {

    @Inject
    private ComponentFactory _factory;

    @Override
    public NotificationHandler createNotificationHandler(Map<String, String> data) {
        // A new handler is created on each call, and the payload is not examined before the
        // handler is chosen.
        NotificationHandler handler = _factory.create(RegularNotificationHandler.class);
        handler.fromData(data);
        return handler;
    }
}
