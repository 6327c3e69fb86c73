package com.pelmeria.android.service.push.notification.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A push message as read from the data payload: to whom it is addressed and until when it is
 * valid. A missing principal or domain id means the message is not restricted to one.
 */
public abstract class Notification implements Serializable {

    private int _notificationId;
    private String _messageId;
    private int _tenantId;
    private Integer _domainId;
    private String _principalUsername;
    private String _principalDomainName;
    private long _validUntilTime = Long.MAX_VALUE;
    private boolean _mustSync;

    /**
     * Reads the fields from the payload; absent or malformed numbers keep their defaults.
     */
    public void fromData(Map<String, String> data) {
        _messageId = data.get("messageId");
        _notificationId = parseInt(data.get("notificationId"), _messageId != null ? _messageId.hashCode() : 0);
        _tenantId = parseInt(data.get("tenantId"), 0);
        String domainId = data.get("domainId");
        _domainId = domainId != null ? parseInt(domainId, 0) : null;
        _principalUsername = data.get("principalUsername");
        _principalDomainName = data.get("principalDomainName");
        _validUntilTime = parseLong(data.get("validUntil"), Long.MAX_VALUE);
        _mustSync = Boolean.parseBoolean(data.get("mustSync"));
    }

    public int getNotificationId() {
        return _notificationId;
    }

    public String getMessageId() {
        return _messageId;
    }

    public int getTenantId() {
        return _tenantId;
    }

    public Integer getDomainId() {
        return _domainId;
    }

    public String getPrincipalUsername() {
        return _principalUsername;
    }

    public String getPrincipalDomainName() {
        return _principalDomainName;
    }

    /**
     * @return the end of validity in epoch milliseconds.
     */
    public long getValidUntilTime() {
        return _validUntilTime;
    }

    /**
     * @return whether the user's data must be synced before the message is shown.
     */
    public boolean mustSync() {
        return _mustSync;
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static long parseLong(String value, long defaultValue) {
        try {
            return value != null ? Long.parseLong(value.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": id=" + _notificationId + ", messageId=" + _messageId;
    }
}
