/*
 * Hosts a checkout in its own activity. onCreate builds a navigation controller that reports its
 * events back to this activity, makes that controller's view the content, then has the factory
 * create a CheckoutCoordinator and starts it on this activity and controller. Lifecycle callbacks,
 * the back key and the options menu are passed on to the controller. When the controller cannot go
 * back any further, or a CloseEvent arrives, the coordinator is asked to stop the checkout; every
 * other event falls through to a DefaultEventHandler.
 */
package com.pelmeria.android.component.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Hosts the checkout screens in a navigation controller and lets the CheckoutCoordinator drive
 * them. Leaving the first screen ends the checkout; other events, e.g. tracking, go to a
 * DefaultEventHandler on the checkout's navigation.
 */
@Product(path = "commerce", productId = CheckoutActivity.class)
public class DefaultCheckoutActivity extends ActivityBase implements CheckoutActivity, EventHandler {

    /**
     * All three fields are set in onCreate and used by every later callback, so those callbacks
     * rely on onCreate having run first.
     */
    private NavigationController _navigationController;
    private CheckoutCoordinator _checkoutCoordinator;
    private EventHandler _eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _navigationController = new DefaultNavigationController(false);
        // The controller's events come back to handleEvent, so a CloseEvent from any screen
        // reaches the coordinator.
        _navigationController.setEventHandler(this);
        _eventHandler = new DefaultEventHandler(this, _navigationController, null);
        // This calls the override below, so on tablets the controller's view is wrapped before it
        // becomes the content.
        setContentView(_navigationController.create(App.getInstance(), this, this));

        // Started last, once the controller exists and is the content view, because startCheckout
        // hands this controller to the steps and starts the first one.
        _checkoutCoordinator = Factory.instance.create(CheckoutCoordinator.class, this);
        _checkoutCoordinator.startCheckout(this, _navigationController);
    }

    @Override
    protected void onStart() {
        super.onStart();
        _navigationController.onAppear(ViewControllerTransition.ACTIVITY_START);
    }

    @Override
    protected void onStop() {
        // The controller is told it disappears before super.onStop, mirroring onStart, where it
        // appears after super.onStart.
        _navigationController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        _navigationController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // False means the controller had no screen left to pop, so leaving the first screen stops
        // the checkout; super.onBackPressed is never called here.
        if (!_navigationController.onBackPressed()) {
            _checkoutCoordinator.stopCheckout();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared so the controller fills the menu from an empty state each time it is prepared.
        menu.clear();
        _navigationController.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The controller gets the first chance; the activity default runs only if the controller
        // did not consume the item.
        return _navigationController.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean handleEvent(Event event) {
        // A CloseEvent is consumed here and never reaches the DefaultEventHandler.
        if (event instanceof CloseEvent) {
            _checkoutCoordinator.stopCheckout();
            return true;
        }
        return _eventHandler.handleEvent(event);
    }

    /**
     * On tablets the checkout sits in the floating container.
     */
    @Override
    public void setContentView(View view) {
        if (getApp().isTablet()) {
            // Inflated with no parent; the view goes into the layout's anchor view, so anchor must
            // be a ViewGroup.
            View container = LayoutInflater.from(this).inflate(R.layout.floating_container, null);
            ((ViewGroup) container.findViewById(R.id.anchor)).addView(view);
            super.setContentView(container);
        } else {
            super.setContentView(view);
        }
    }
}
