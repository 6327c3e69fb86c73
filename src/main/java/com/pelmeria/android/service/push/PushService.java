/*
 * Declares the push service contract, together with the channel id and broadcast action shared by
 * the service and the notification handlers.
 */
package com.pelmeria.android.service.push;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PushService {

    String DEFAULT_NOTIFICATION_CHANNEL = "default_channel";
    /**
     * Action of the delete broadcast; the sender and the receiver must both use this exact string.
     */
    String NOTIFICATION_DELETED_ACTION = "NOTIFICATION_DELETED";

    void start();
    void stop();
    String getPushToken();
    String getPushRegistrationURL();
    String getPushMessageHandledURL();
    boolean areNotificationsEnabled();
    boolean areNotificationsEnabled(String channelId);
    void openNotificationSettings();
    void openNotificationSettings(String channelId);

}
