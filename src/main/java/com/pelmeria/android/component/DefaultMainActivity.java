/*
 * Hosts the root view controller, which is built through Factory in onCreate, and forwards back
 * presses, the options menu, configuration changes and lifecycle calls to it. Three kinds of
 * outside work are stored in fields and only acted on in onResume: a RegularNotification from the
 * launching or new intent, a deferred URL command, and an Event returned as an activity result.
 * onResume handles the URL command first, then the notification, then the event. The root view
 * controller also serves as event handler for the URL command and push notification handlers, so
 * onCreate must run before onResume or onStop touch them.
 */
package com.pelmeria.android.component;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;
import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.externalcall.UrlCommandHandler;
import com.pelmeria.android.component.externalcall.notification.RemotePushNotificationHandler;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.util.Activity_ExtensionsKt;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.io.Serializable;

/**
 * Main activity hosting the root view controller. It forwards lifecycle calls to the root view controller
 * and handles url commands, push notifications and events delivered as activity results.
 */
@Product(path = "commerce", productId = MainActivity.class)
public class DefaultMainActivity extends ActivityBase implements MainActivity{
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Set by checkIntentForExternalCallInfo and cleared by handleExternalCall; a later intent
     * carrying a notification replaces it, while one without a notification leaves it unchanged.
     */
    private RegularNotification _displayNotification; //displayed in onResume
    private ViewController _viewController;
    private UrlCommandHandler _urlCommandHandler;
    private RemotePushNotificationHandler _remotePushNotificationHandler;
    /**
     * Holds one event only, so a second activity result arriving before onResume replaces the
     * first.
     */
    private Event _pendingEvent; //event will be handled in onResume

    /**
     * Set to true in both onCreate and onStart and never set back to false in this class; it
     * guards calls on _viewController.
     */
    private boolean _isInitialized;

    @Override
    public void onBackPressed() {
        if (LOG_DEBUG){
            Log.d("IFXShop", "DefaultMainActivity.onBackPressed, isInitialized=" + isInitialized());
        }
        // The short-circuit skips _viewController until the activity is initialized. When the
        // controller does not consume the press, the task is moved back and super is not called,
        // so the activity stays alive instead of finishing.
        boolean viewControllerHandled = isInitialized() && _viewController.onBackPressed();
        if (!viewControllerHandled) {
            // move the task to the background instead of finishing the activity
            moveTaskToBack(false/*nonRoot*/);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // There is no isInitialized guard here, so this relies on onCreate having already assigned
        // _viewController.
        _viewController.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (LOG_DEBUG){
            Log.d("IFXShop", "DefaultMainActivity.onCreate()");
        }

        // When form factor changes, recreate the Activity.
        Activity_ExtensionsKt.recreateIfFormFactorChanged(DefaultMainActivity.this);

        // The window pixel format is set to 32-bit RGBA before super.onCreate builds any content.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        super.onCreate(savedInstanceState);
        // Only when the isPushEnabled config flag is set does this ask GoogleApiAvailability to
        // make Play services available, which can prompt the user.
        if (getApp().getConfigBool(R.bool.isPushEnabled)) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(DefaultMainActivity.this);
        }
        _isInitialized = true;


        // setup view and view controller
        _viewController = Factory.instance.create(RootViewController.class, this);
        // The activity is passed as both second and third argument, and the returned view becomes
        // the whole content of the activity.
        View root = _viewController.create(getApp(), this, this);
        setContentView(root);

        // fresh start, not restored from a saved state
        if (savedInstanceState == null) {
            // On a restore the intent's notification is not read again, so it is not displayed a
            // second time after recreation.
            checkIntentForExternalCallInfo();
        }

        // The handlers are created after the view controller because getEventHandler returns
        // _viewController; wiring them earlier would hand them null.
        _urlCommandHandler = Factory.instance.create(UrlCommandHandler.class, getBaseContext());
        _urlCommandHandler.setContext(this);
        _urlCommandHandler.setEventHandler(getEventHandler());

        _remotePushNotificationHandler = Factory.instance.create(RemotePushNotificationHandler.class, getBaseContext());
        _remotePushNotificationHandler.setContext(this);
        _remotePushNotificationHandler.setEventHandler(getEventHandler());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The controller's own result is ignored; the return value always comes from super.
        _viewController.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // Clearing first means the controller rebuilds the items on every prepare instead of
        // adding to the previous ones; before initialization the menu stays empty.
        menu.clear();
        if (isInitialized()) {
            _viewController.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    // checks the new intent for a notification if activity already running
    protected void onNewIntent(Intent intent) {
        if (LOG_DEBUG){
            Log.d("IFXShop", "DefaultMainActivity.onNewIntent()");
        }

        super.onNewIntent(intent);
        // Without setIntent, getIntent in checkIntentForExternalCallInfo would still return the
        // original launching intent and miss the new notification.
        setIntent(intent);
        checkIntentForExternalCallInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if Activity result contains Event, keep a copy of it to be handled in onResume
        if (data != null && data.hasExtra("resultEvent")) {
            // Results carrying "resultEvent" do not reach super, so the base class never sees
            // them; the event waits for onResume, when the view controller is active.
            _pendingEvent = (Event) data.getExtras().getSerializable("resultEvent");

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (LOG_DEBUG){
            Log.d("IFXShop", "DefaultMainActivity.onDestroy()");
        }

        if (isInitialized()){

            // Only an initialized activity has a view controller to tear down.
            _viewController.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (LOG_DEBUG){
            Log.d("IFXShop", "DefaultMainActivity.onPause()");
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (LOG_DEBUG){
            Log.d("IFXShop", "DefaultMainActivity.onResume(), isInitialized=" + _isInitialized + " " + this);
        }

        super.onResume();

        if (isInitialized()){
            // handle deferred external call (before the pending event)
            handleExternalCall();

            // handle pending event that was stored in onActivityResult
            handlePendingEvent(_viewController);
        }
    }

    @Override
    protected void onStart() {
        if (LOG_DEBUG){
            Log.d("IFXShop", "DefaultMainActivity.onStart(), isInitialized=" + _isInitialized + " " + this);
        }

        getApp();
        _isInitialized = true;


        // The flag was set just above, so onAppear reaches the controller before super.onStart
        // runs.
        if (isInitialized()) {

            _viewController.onAppear(ViewControllerTransition.ACTIVITY_START);
        }

        super.onStart();
    }

    @Override
    protected void onStop() {
        if (LOG_DEBUG){
            Log.d("IFXShop", "DefaultMainActivity.onStop()");
        }

        App app = getApp();
        // onDisappear is sent only while App reports the app as in the foreground.
        boolean isForeground = app.isInForeground();

        if (isInitialized() && isForeground) {

            _viewController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        }

        // drop any url command still waiting to be handled
        _urlCommandHandler.discardDeferredUrlCommand();

        super.onStop();
    }

    /*****************************************************************************************
     protected methods
     *****************************************************************************************/

    protected EventHandler getEventHandler() {
        // Returns the root view controller, which is null until onCreate assigns it; both
        // external-call handlers get this value.
        return _viewController;
    }

    // display regular notification (is used in onResume)
    protected void displayNotification(RegularNotification notification){
        if (LOG_DEBUG){
            Log.d("IFXShop", "DefaultMainActivity.displayNotification(): " + _displayNotification);
        }

        // The push handler was wired in onCreate with the root view controller as its event
        // handler, so the notification's effects are routed there.
        _remotePushNotificationHandler.handleRemoteNotication(notification);
    }

    // pending event could come from onActivityResult
    protected void handlePendingEvent(EventHandler eventHandler) {
        if (_pendingEvent != null) {
            if (LOG_DEBUG){
                Log.d("IFXShop", "DefaultMainActivity.handlePendingEvent(): " + _pendingEvent);
            }

            eventHandler.handleEvent(_pendingEvent);
            // Clearing it after handling keeps the same event from being handled again on the next
            // resume.
            _pendingEvent = null;
        }
    }

    protected boolean isInitialized(){
        return _isInitialized;
    }

    /*****************************************************************************************
     private  methods
     *****************************************************************************************/

    private void checkIntentForExternalCallInfo(){
        // A missing extra gives null, which fails the instanceof check, and so does a value of any
        // other type; both leave _displayNotification unchanged.
        Serializable pushNotification = getIntent().getSerializableExtra("notificationExtra");

        if (pushNotification instanceof RegularNotification) {
            _displayNotification = (RegularNotification) pushNotification;
        }
    }

    // handle external calls via push or url
    private void handleExternalCall(){
        // The URL command handler holds the command until now; it is also discarded in onStop, so
        // only a command still pending at resume is run.
        if (_urlCommandHandler.hasDeferredUrlCommand()){
            _urlCommandHandler.handleDeferredUrlCommand();
        }

        // notification taken from the intent that started the activity
        if (_displayNotification != null) {
            displayNotification(_displayNotification);
            // Cleared so the notification is shown once and not on every resume.
            _displayNotification = null;
        }
    }

}
