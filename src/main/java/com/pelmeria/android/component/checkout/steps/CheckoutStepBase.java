/*
 * Base for checkout steps that holds the delegate, the navigation controller and the working
 * checkout model, and forwards step results, cancellation, view presentation and loading-state
 * changes to the delegate. start keeps a clone of the incoming model so resetCheckoutModel can
 * return to it while the step works on the model it was given. By default Next finishes the step
 * with the current model, Cancel cancels the whole checkout, and Back does nothing. Forwarding
 * methods do nothing when no delegate is set, whereas the getters validate that their field is
 * set.
 */
package com.pelmeria.android.component.checkout.steps;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.common.ValidationUtil;

public abstract class CheckoutStepBase implements CheckoutStep, EventHandler
{
    private NavigationController _navigationController;
    private CheckoutStepDelegate _delegate;
    private CheckoutModel _initialCheckoutModel;
    /**
     * Protected so subclasses can read it directly; getCheckoutModel adds the null check.
     */
    protected CheckoutModel _checkoutModel;

    @Override
    public final void setDelegate(CheckoutStepDelegate delegate)
    {
        _delegate = delegate;
    }

    @Override
    public final void setNavigationController(NavigationController navigationController)
    {
        _navigationController = navigationController;
    }

    @Override
    public void setup(CheckoutModel checkoutModel)
    {
        // Extending class may override to do further setup
    }

    @Override
    public void start(CheckoutModel checkoutModel)
    {
        // The snapshot is a separate clone, so resetCheckoutModel can restore the state at start;
        // calling start again replaces the snapshot.
        _initialCheckoutModel = checkoutModel.clone();
        _checkoutModel = checkoutModel;
    }

    @Override
    public boolean handleEvent(Event event)
    {
        // Returns false so events from presented view controllers stay unhandled unless a subclass
        // overrides this.
        return false;
    }

    public void onBackPressed(ViewController activeViewController)
    {
        // extending class may override if needed
    }

    public void onNextPressed(ViewController activeViewController)
    {
        finishStep();
    }

    public void onCancelPressed(ViewController activeViewController)
    {
        cancelCheckout();
    }

    protected final CheckoutStepDelegate getDelegate()
    {
        ValidationUtil.validateNotNull(_delegate, "_delegate");
        return _delegate;
    }

    protected final NavigationController getNavigationController()
    {
        ValidationUtil.validateNotNull(_navigationController, "_navigationController");
        return _navigationController;
    }

    protected final CheckoutModel getCheckoutModel()
    {
        ValidationUtil.validateNotNull(_checkoutModel, "_checkoutModel");
        return _checkoutModel;
    }

    protected final void resetCheckoutModel()
    {
        ValidationUtil.validateNotNull(_initialCheckoutModel, "_initialCheckoutModel");
        // Clones again so the snapshot stays available for later resets.
        _checkoutModel = _initialCheckoutModel.clone();
    }

    protected final void setCheckoutModel(CheckoutModel checkoutModel)
    {
        _checkoutModel = checkoutModel;
    }

    protected final void finishStep()
    {
        if (_delegate != null) {
            // getCheckoutModel validates the model, so finishing before start fails validation.
            _delegate.onCheckoutStepFinished(this, getCheckoutModel());
        }
    }

    protected final void cancelCheckoutStep()
    {
        if (_delegate != null) {
            _delegate.onCheckoutStepCanceled(this);
        }
    }

    protected final void cancelCheckout()
    {
        if (_delegate != null) {
            _delegate.cancelCheckout(this);
        }
    }

    protected final void present(ViewController viewController)
    {
        if (_delegate != null) {
            _delegate.present(viewController, this);
        }

        // The event handler is set even without a delegate, so events from the view still reach
        // handleEvent.
        viewController.setEventHandler(this);
    }

    protected final void startLoadingAnimationNotCancellable()
    {
        if (_delegate != null) {
            _delegate.setLoadingNotCancellable();
        }
    }

    protected final void startLoadingAnimationCancellable()
    {
        if (_delegate != null) {
            _delegate.setLoadingCancellable();
        }
    }

    protected final void stopLoadingAnimation()
    {
        if (_delegate != null) {
            _delegate.setDoneLoading();
        }
    }
}
