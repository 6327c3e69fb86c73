package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.Notification;

import java.util.Map;

/**
 * Reads one kind of push message and shows it.
 */
public interface NotificationHandler {
    void fromData(Map<String, String> data);

    Notification getNotification();

    void handleNotification();
}
