/*
 * Turns a data message into a user-visible regular notification. fromData must run first, because
 * it builds the notification that every other method reads. If the notification asks for a sync,
 * handleNotification first syncs the active roles on the main thread and shows it from the sync
 * callback; otherwise it shows it at once. Display needs notifications enabled, an id not in the
 * shared deleted set, and a title or text. In the foreground an activity opens directly; otherwise
 * a system notification with click and delete intents is posted.
 */
package com.pelmeria.android.service.push.notification.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.component.externalcall.ExternalCallActivity;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.push.DefaultFirebaseMessagingService;
import com.pelmeria.android.service.push.PushService;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Map;

@Product(productId = RegularNotificationHandler.class, path = "commerce")
public class DefaultRegularNotificationHandler implements RegularNotificationHandler {

    /**
     * Shared by all instances; posting through it moves the role sync onto the main thread,
     * whichever thread called handleNotification.
     */
    private static final Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _factory;
    private RegularNotification _notification;
    private NotificationCompat.Builder _notificationBuilder;

    @Override
    public void fromData(Map<String, String> data) {
        _notification = _factory.create(RegularNotification.class);
        _notification.fromData(data);
    }

    @Override
    public RegularNotification getNotification() {
        return _notification;
    }

    @Override
    public void handleNotification() {
        if (_notification.mustSync()) {
            // Without a sync, the notification is processed on the calling thread.
            startSyncOnMainThread();
        } else {
            processNotification();
        }
    }

    //PRIVATE

    private void startSyncOnMainThread() {
        _mainHandler.post(this::startSync);
    }

    private void startSync() {
        CoreService.INSTANCE.getSync().syncRoles(CoreService.INSTANCE.getDomains().activeAndSelectedRoles(), synced -> {
            processNotification();
            // The callback ignores the sync result, so the notification is processed whether or
            // not the sync succeeded.
            return null;
        });
    }

    private void processNotification() {
        // Uses & so all three conditions are always evaluated; a notification with neither a title
        // nor a text is never shown.
        if (getApp().getPushService().areNotificationsEnabled() &
            !DefaultFirebaseMessagingService.containsDeletedMessageId(_notification.getNotificationId()) &
            (_notification.getTitle() != null || _notification.getText() != null)) {
            displayDialogOrNotification();
        }
    }

    private void displayDialogOrNotification() {
        // While the app is in the foreground and not reconstruct-locked, the activity opens
        // straight away instead of a notification being posted.
        if (getApp().isInBackground() || ReconstructLockService.isReconstructLocked()) {
            displayNotification();
        } else {
            displayDialog();
        }
    }

    private void displayNotification() {
        _notificationBuilder = new NotificationCompat.Builder(_context, PushService.DEFAULT_NOTIFICATION_CHANNEL);

        _notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_more);
        _notificationBuilder.setAutoCancel(true);

        addTitleAndMessageToNotification();

        addClickIntentToNotification();
        addDeleteIntentToNotification();

        // The notification id is the system id, so a later notification with the same id replaces
        // this one.
        NotificationManagerCompat.from(_context).notify(_notification.getNotificationId(), _notificationBuilder.build());
    }

    private void displayDialog() {
        Intent intent = createClickIntent();

        getApp().startActivity(intent);
    }

    private void addTitleAndMessageToNotification() {
        if (_notification.getTitle() != null) {
            _notificationBuilder.setContentTitle(_notification.getTitle());
        }

        if (_notification.getText() != null) {
            _notificationBuilder.setContentText(_notification.getText());
        }
    }

    private void addClickIntentToNotification() {
        Intent intent = createClickIntent();
        // Marks taps on the system notification; the foreground dialog path builds the same intent
        // without this extra.
        intent.putExtra("NOTIFICATION_RESPOND_IMMEDIATELY", true);

        // Android 12 and later require an explicit mutability flag. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing PendingIntent with the same request code.
        int flag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT;

        // Using the notification id as the request code keeps the PendingIntents of different
        // notifications apart; otherwise intents with equal components would share one.
        PendingIntent clickIntent = PendingIntent.getActivity(_context, _notification.getNotificationId(), intent, flag);
        _notificationBuilder.setContentIntent(clickIntent);
    }

    private void addDeleteIntentToNotification() {
        int flag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent deleteIntent = PendingIntent.getBroadcast(_context, _notification.getNotificationId(), createDeleteIntent(), flag);
        _notificationBuilder.setDeleteIntent(deleteIntent);
    }

    private Intent createClickIntent() {
        Intent intent = new Intent(_context, ExternalCallActivity.class);
        intent.putExtra("notificationExtra", _notification);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        return intent;
    }

    private Intent createDeleteIntent() {
        Intent intent = new Intent(PushService.NOTIFICATION_DELETED_ACTION);
        // An explicit package lets the broadcast reach the receiver that DefaultPushService
        // registers as not exported.
        intent.setPackage(_context.getPackageName());
        // This key must match the one that DefaultPushService's delete receiver reads.
        intent.putExtra("notificationExtra", _notification);

        return intent;
    }

    private App getApp() {
        return App.getInstance();
    }

}
