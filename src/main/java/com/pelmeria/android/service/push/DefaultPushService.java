/*
 * Implements the push service by setting up the default notification channel, fetching the
 * Firebase token and deriving the server URLs for registration and message acknowledgements. start
 * wires up a broadcast receiver for dismissed notifications, plus login and domain-role listeners
 * that resend the registration call. stop must follow start to undo them. The token and URLs are
 * filled in by start or asynchronously after it, and stay null until then. It also answers whether
 * notifications are allowed and opens the system settings page for them.
 */
package com.pelmeria.android.service.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelmeria.android.App;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.core.DomainRoleListener;
import com.pelmeria.android.service.login.LoginListener;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.push.servercalls.PushMessageHandledServerCall;
import com.pelmeria.android.service.push.servercalls.PushRegistrationServerCall;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

@Product(productId = PushService.class, path = "commerce")
public class DefaultPushService implements PushService, LoginListener, DomainRoleListener {

    public static final String LOG_TAG = "IFXPush";

    @Inject
    private Context _context;

    private String _pushToken = null;
    private String _pushRegistrationUrl;
    private String _pushMessageResponseUrl;

    /**
     * Created once per instance and reused by start and stop, because unregistering needs the same
     * receiver object that was registered.
     */
    private BroadcastReceiver _deleteListener = createDeleteListener();

    public final boolean LOG_DEBUG = IfxAssert.isDebug();

    @Override
    public void onSessionChanged(String userName) {
        PushRegistrationServerCall.sendCall();
    }

    @Override
    public void selectedDomainChanged(String loggedIn) {
        // Only a change whose argument equals "default" triggers re-registration; any other value
        // is ignored.
        if(loggedIn.equals("default")) {
            PushRegistrationServerCall.sendCall();
        }
    }

    @Override
    public void start() {
        if (LOG_DEBUG) { Log.d(LOG_TAG, "PushService.start()"); }

        initNotificationChannels();

        if (getApp().getConfigBool(R.bool.isPushEnabled)) {
            // The token arrives asynchronously, so registration calls made before this succeeds
            // see a null token. On success the token is stored and registration is resent.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                _pushToken = token;
                PushRegistrationServerCall.sendCall();
            });

            try {
                URL baseURL = new URL(getApp().getAppConfig().getBaseURL());
                // Resolved like a relative link: a base path of /shop/ gives
                // /shop/core/push/register, while /shop without the trailing slash gives
                // /core/push/register.
                URL pushURL = new URL(baseURL, "core/push/");

                _pushRegistrationUrl = new URL(pushURL, "register").toString();
                _pushMessageResponseUrl = new URL(pushURL, "message").toString();

            } catch (MalformedURLException e) {
                // On failure both URLs stay null and their getters return null.
                Log.e("IFXShop", "Couldn't create push service urls", e);
            }

            // Not exported, so only broadcasts from this app reach it; the delete intents built by
            // the regular notification handler name this package explicitly.
            ContextCompat.registerReceiver(getApp(), _deleteListener, new IntentFilter(NOTIFICATION_DELETED_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
            getApp().getLoginService().addLoginListener(this);
            CoreService.INSTANCE.getDomains().addDomainRoleListener(this);
        }
    }

    @Override
    public void stop() {
        // Mirrors start; unregistering a receiver that start never registered throws, so the
        // config flag must read the same in both calls.
        if (getApp().getConfigBool(R.bool.isPushEnabled)) {
            getApp().unregisterReceiver(_deleteListener);
            getApp().getLoginService().removeLoginListener(this);
            CoreService.INSTANCE.getDomains().removeDomainRoleListener(this);
        }
    }

    @Override
    public String getPushRegistrationURL() {
        return _pushRegistrationUrl;
    }

    @Override
    public String getPushMessageHandledURL() {
        return _pushMessageResponseUrl;
    }

    @Override
    public String getPushToken() {
        return _pushToken;
    }

    @Override
    public boolean areNotificationsEnabled() {
        return areNotificationsEnabled(null);
    }

    @Override
    public boolean areNotificationsEnabled(String channelId) {
        // The app-wide switch wins: if it is off, every channel counts as disabled.
        boolean commonEnabled = NotificationManagerCompat.from(_context).areNotificationsEnabled();

        if(!commonEnabled) return false;

        // Channels exist only from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(channelId)) {
            NotificationManager inbuiltNotificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = inbuiltNotificationManager.getNotificationChannel(channelId);

            if (notificationChannel != null) {
                // Importance 0 means the user blocked this channel; an unknown channel id falls
                // through to true.
                return notificationChannel.getImportance() != 0;
            }
        }

        return true;
    }

    @Override
    public void openNotificationSettings() {
        openNotificationSettings(null);
    }

    @Override
    public void openNotificationSettings(String channelId) {
        // When the app-wide switch is off, the channel is dropped so the user lands on the app
        // page, where notifications can be turned on.
        String realChannelId = areNotificationsEnabled() ? channelId : null;

        Intent intent = new Intent();
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, _context.getPackageName());

            if (!TextUtils.isEmpty(realChannelId)) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, realChannelId);
            }
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // These extra keys are used below Android O in place of the package extra set in the
            // branch above.
            intent.putExtra("app_package", _context.getPackageName());
            intent.putExtra("app_uid", _context.getApplicationInfo().uid);
        }

        getApp().startActivity(intent);
    }

    //PRIVATE

    private static BroadcastReceiver createDeleteListener() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the notification that the handler put into the delete intent. Anything
                // other than a RegularNotification is ignored; otherwise the server is told the
                // message was deleted.
                Serializable notification = intent.getSerializableExtra("notificationExtra");
                if (notification instanceof RegularNotification) {
                    PushMessageHandledServerCall.sendCall(((RegularNotification) notification).getMessageId(), PushMessageHandledServerCall.MessageAction.DELETED);
                }
            }
        };
    }

    private void initNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = _context.getString(R.string.notification_channel_default);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // Creating a channel that already exists changes nothing, so calling this on every
            // start keeps the user's settings for it.
            NotificationChannel channel = new NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL, name, importance);

            NotificationManager notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private App getApp() {
        return App.getInstance();
    }

}
