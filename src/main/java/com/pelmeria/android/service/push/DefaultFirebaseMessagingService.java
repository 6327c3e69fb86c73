/*
 * Receives Firebase push callbacks and decides which data messages reach a notification handler. A
 * new token only triggers a registration call when push is enabled by config, and the token itself
 * is not stored here. A message with a non-empty data map is turned into a handler by the
 * notification handler factory. That handler runs only if every filter in shouldHandleMessage
 * passes. A static set of deleted message ids is shared with the handlers, which consult it before
 * displaying anything.
 */
package com.pelmeria.android.service.push;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.model.user.account.Credential;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.push.notification.NotificationHandlerFactory;
import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.android.service.push.notification.model.Notification;
import com.pelmeria.android.service.push.servercalls.PushRegistrationServerCall;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultFirebaseMessagingService extends FirebaseMessagingService {

    private static final String LOG_TAG = "IFXPush";

    private static Handler _mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so ids added from anywhere in the process persist across service instances until the
     * process ends; nothing in this class removes entries.
     */
    private final static Set<Integer> _deletedMessageIds = new HashSet<>();

    private final boolean LOG_DEBUG = IfxAssert.isDebug();

    @Override
    public void onNewToken(String token) {
        if (isPushEnabled()) {
            if (LOG_DEBUG) { Log.d(LOG_TAG, "Refreshed token: " + token); }

            PushRegistrationServerCall.sendCall();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (isPushEnabled()) {
            if (LOG_DEBUG) {
                Log.d(LOG_TAG, "Received Firebase message: " + remoteMessage.getData());
            }

            processMessage(remoteMessage);
        }
    }

    public static void addDeletedMessageId(int messageId) {
        _deletedMessageIds.add(messageId);
    }

    public static boolean containsDeletedMessageId(int messageId) {
        return _deletedMessageIds.contains(messageId);
    }

    //PRIVATE

    private void processMessage(RemoteMessage message) {
        Map<String, String> data = message.getData();

        // A message with no data entries is dropped, since the handler is built from the data map
        // alone.
        if (data.size() > 0) {
            readAndHandleMessage(data);
        }
    }

    private void readAndHandleMessage(Map<String, String> data) {
        NotificationHandlerFactory handlerFactory = Factory.instance.create(NotificationHandlerFactory.class, getApp().getBaseContext());
        NotificationHandler handler = handlerFactory.createNotificationHandler(data);

        if (shouldHandleMessage(handler.getNotification())) {
            handler.handleNotification();
        }
    }

    private boolean shouldHandleMessage(Notification notification) {
        // Uses the non-short-circuit & so every check runs even after one fails; the result is
        // true only if all five checks pass.
        boolean isValid = checkIfUsernameMatches(notification) &
                checkIfDomainNameMatches(notification) &
                checkIfDomainIdMatches(notification) &
                checkIfTenantIdMatches(notification);

        return isValid & checkIfTimeNotExpired(notification);
    }

    private boolean checkIfUsernameMatches(Notification notification) {
        boolean isValid = true;

        // A notification without a username applies to any user. With one, it needs a logged-in
        // principal of the same name: username "u1" with nobody logged in gives false.
        if (notification.getPrincipalUsername() != null) {
            Principal principal = getPrincipal();

            isValid = principal != null && notification.getPrincipalUsername().equals(principal.getName());
        }

        return isValid;
    }

    private boolean checkIfDomainNameMatches(Notification notification) {
        boolean isValid = true;

        if (notification.getPrincipalDomainName() != null) {
            Principal principal = getPrincipal();

            // instanceof is false for a null principal, so a notification carrying a domain name
            // fails when nobody is logged in or when the principal is not a domain user.
            isValid = principal instanceof DomainUserPrincipal && notification.getPrincipalDomainName().equals(((DomainUserPrincipal)principal).getDomain());
        }

        return isValid;
    }

    private boolean checkIfDomainIdMatches(Notification notification) {
        boolean isValid = true;

        if (notification.getDomainId() != null) {
            // Collects the configured domains of every active and selected role into one set; the
            // notification passes if any of those keys has its domain id.
            Set<DomainKey> domainKeys = new HashSet<>();
            List<String> roles = CoreService.INSTANCE.getDomains().activeAndSelectedRoles();

            for (String role : roles) {
                domainKeys.addAll(CoreService.INSTANCE.getDomains().configuredDomains(role));
            }

            DomainKey[] userDomainKeys = domainKeys.toArray(new DomainKey[]{});

            isValid = checkIfDomainArrayContainsId(notification.getDomainId(), userDomainKeys);
        }

        return isValid;
    }

    private boolean checkIfTenantIdMatches(Notification notification) {
        // Unlike the other checks there is no opt-out for a missing value: the tenant id must
        // equal the configured one.
        return notification.getTenantId() == getApp().getCoreServiceConfig().getTenantId();
    }

    private boolean checkIfTimeNotExpired(Notification notification) {
        // Strict comparison, so a notification whose validity ends at the current millisecond
        // counts as expired.
        return System.currentTimeMillis() < notification.getValidUntilTime();
    }

    private boolean checkIfDomainArrayContainsId(int domainId, DomainKey[] domainKeys) {
        for (DomainKey key : domainKeys) {
            if (key.getId() == domainId) return true;
        }

        return false;
    }

    private App getApp() {
        return App.getInstance();
    }

    private boolean isPushEnabled() {
        return getApp().getConfigBool(R.bool.isPushEnabled);
    }

    private Principal getPrincipal() {
        // Returns null when no login data exists, which the username and domain checks treat as
        // not matching.
        LoginData data = new Credential().getLoginData();

        return data != null ? data.getPrincipal() : null;
    }
}
