package com.pelmeria.android.component.checkout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the steps of the CheckoutCoordinatorStrategy in order on a model built from the basket. A
 * finished step starts the next one; the next step is found from the finished step, so going back
 * through the screens needs no bookkeeping. Once the last step shows its screen the order is
 * placed, and the activity result carries a CheckoutSuccessEvent.
 */
@Product(path = "commerce", productId = CheckoutCoordinator.class)
public class DefaultCheckoutCoordinator implements CheckoutCoordinator, DialogInterface.OnCancelListener {

    @Inject
    private ComponentFactory _factory;

    private ActivityBase _activity;
    private NavigationController _navigationController;
    private List<CheckoutStep> _steps = new ArrayList<>();
    private boolean _running;

    @Override
    public void startCheckout(ActivityBase activity, NavigationController navigationController) {
        _activity = activity;
        _navigationController = navigationController;
        _running = true;
        _steps = _factory.create(CheckoutCoordinatorStrategy.class).createCheckoutSteps();

        CheckoutModel model = createCheckoutModel();
        for (CheckoutStep step : _steps) {
            step.setDelegate(this);
            step.setNavigationController(navigationController);
            step.setup(model);
        }
        startStep(0, model);
    }

    @Override
    public void stopCheckout() {
        if (_running) {
            _running = false;
            FontLoadDialog.finalDismissNow();
            _activity.finish();
        }
    }

    @Override
    public void onCheckoutStepFinished(CheckoutStep checkoutStep, CheckoutModel checkoutModel) {
        if (_running) {
            startStep(_steps.indexOf(checkoutStep) + 1, checkoutModel);
        }
    }

    /**
     * The screen of an earlier step stays shown, so the user can try again from there. With no
     * screen left the checkout ends.
     */
    @Override
    public void onCheckoutStepCanceled(CheckoutStep checkoutStep) {
        if (_navigationController.getViewControllers().isEmpty()) {
            stopCheckout();
        }
    }

    @Override
    public void cancelCheckout(CheckoutStep checkoutStep) {
        stopCheckout();
    }

    @Override
    public void present(ViewController viewController, CheckoutStep checkoutStep) {
        if (!_running) {
            return;
        }
        _navigationController.addViewController(viewController);
        // Only the last step shows a screen after the order has gone through.
        if (_steps.indexOf(checkoutStep) == _steps.size() - 1) {
            Intent result = new Intent().putExtra("resultEvent", new CheckoutSuccessEvent());
            _activity.setResult(Activity.RESULT_OK, result);
        }
    }

    @Override
    public void setLoadingNotCancellable() {
        FontLoadDialog.show(_activity, null, null, 0, false);
    }

    @Override
    public void setLoadingCancellable() {
        FontLoadDialog.show(_activity, null, this, 0, true);
    }

    @Override
    public void setDoneLoading() {
        FontLoadDialog.dismiss();
    }

    /**
     * The user cancelled the loading dialog while no request had taken it over.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        FontLoadDialog.finalDismissNow();
        if (_navigationController.getViewControllers().isEmpty()) {
            stopCheckout();
        }
    }

    protected ActivityBase getActivity() {
        return _activity;
    }

    protected CheckoutModel createCheckoutModel() {
        CheckoutModel model = new CheckoutModel();
        model.checkoutData.positions = new ArrayList<>(App.getInstance().getBasket().getPositions());
        return model;
    }

    private void startStep(int index, CheckoutModel model) {
        if (index < _steps.size()) {
            _steps.get(index).start(model);
        } else {
            stopCheckout();
        }
    }
}
