/*
 * Narrows the return type of getNotification to RegularNotification, so callers get that type
 * without a cast.
 */
package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RegularNotificationHandler extends NotificationHandler {
    @Override
    RegularNotification getNotification();
}
