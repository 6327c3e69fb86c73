/*
 * Runs the first checkout step. It shows a cancellable loading animation, can sync user roles
 * first, and then executes a StartCheckoutRequest whose outcome comes back through the delegate
 * callbacks below. On success the returned id is stored on the checkout model and the step
 * finishes. An ordinary error cancels this step and stops the animation, while a fatal error calls
 * cancelCheckout. assemble must run before start, because start uses the request and the sync
 * strategy that assemble creates.
 */
package com.pelmeria.android.component.checkout.steps.startcheckout;

import android.content.Context;

import com.pelmeria.android.common.LoadingIndicator;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutSyncStrategy;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.sync.controller.InvisibleSyncController;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(
    path = "commerce",
    productId = StartCheckoutStep.class)
public class DefaultStartCheckoutStep extends CheckoutStepBase
        implements StartCheckoutStep, ComponentAssembly, CheckoutRequestDelegate<String>, LoadingIndicator {

    private StartCheckoutRequest _startCheckoutRequest;
    private CheckoutSyncStrategy _checkoutSyncStrategy;
    /**
     * Copied once from CheckoutConfiguration in assemble. When true, start holds back the request
     * until the role sync reports its result.
     */
    private boolean _userSyncBeforeStart;

    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _startCheckoutRequest = componentFactory.create(StartCheckoutRequest.class);
        // Registers this step so that the request's result and errors arrive at onRequestSuccess,
        // onRequestError and onRequestFatalError.
        _startCheckoutRequest.setDelegate(this);

        _checkoutSyncStrategy = componentFactory.create(CheckoutSyncStrategy.class);

        CheckoutConfiguration config = componentFactory.create(CheckoutConfiguration.class);
        _userSyncBeforeStart = config.userSyncBeforeStart;
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);
        startLoadingAnimationCancellable();

        if (_userSyncBeforeStart) {
            List rolesToSync = _checkoutSyncStrategy.getRolesToSyncBeforeCheckout();
            // The sync runs with an invisible controller. Its callback executes the request only
            // when the sync succeeded and otherwise aborts this step. The callback returns null as
            // the value its interface requires.
            CoreService.INSTANCE.getSync().syncRoles(rolesToSync, new InvisibleSyncController(), null, success -> {
                if (success) {
                    _startCheckoutRequest.execute();
                } else {
                    abortCheckout();
                }
                return null;
            });
        } else {
            _startCheckoutRequest.execute();
        }
    }

    @Override
    public void onRequestSuccess(CheckoutRequest<String> checkoutRequest, String checkoutId) {
        getCheckoutModel().checkoutId = checkoutId;
        stopLoadingAnimation();
        finishStep();
    }

    @Override
    public void onRequestError(CheckoutRequest<String> checkoutRequest) {
        abortCheckout();
    }

    @Override
    public void onRequestFatalError(CheckoutRequest<String> checkoutRequest) {
        cancelCheckout();
    }

    @Override
    public void hideLoadingIndicator() {
        stopLoadingAnimation();
    }

    @Override
    public void showLoadingIndicator() {
        startLoadingAnimationCancellable();
    }

    /**
     * Shared by the sync-failure and request-error paths. It cancels this step and stops the
     * animation that start began.
     */
    private void abortCheckout() {
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

}
