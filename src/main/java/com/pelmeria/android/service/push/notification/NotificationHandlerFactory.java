package com.pelmeria.android.service.push.notification;

import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Map;

@ProductId
public interface NotificationHandlerFactory {
    /**
     * @return a handler that has read the payload.
     */
    NotificationHandler createNotificationHandler(Map<String, String> data);
}
