/*
 * Places the order and shows its acknowledgement as the last checkout step. start shows a loading
 * animation the user cannot cancel and runs a ping request; a successful ping runs the place-order
 * request with the current checkout model. A successful order hands the response to the
 * acknowledge screen, presents it, clears the earlier screens, removes the ordered positions from
 * the basket and syncs roles in the background. A recoverable error from either request cancels
 * only this step, while a fatal error cancels the whole checkout. Events from the shown screens
 * come back through handleEvent, which opens delivery or store detail screens or passes the event
 * to a chain of handlers.
 */
package com.pelmeria.android.component.checkout.steps.placeorder;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.order.delivery.OpenDeliveryDetailEvent;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutSyncStrategy;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller.AcknowledgeViewController;
import com.pelmeria.android.component.order.delivery.DeliveryDetailViewController;
import com.pelmeria.android.component.storelocator.StoreDetailViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.email.EmailEventHandler;
import com.pelmeria.android.event.handler.map.MapEventHandler;
import com.pelmeria.android.event.handler.telephone.TelephoneEventHandler;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.sync.controller.InvisibleSyncController;
import com.pelmeria.android.service.sync.controller.InvisibleSyncErrorController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Registers this class with the component factory under the commerce path as the
 * PlaceOrderCheckoutStep product.
 */
@Product(path = "commerce", productId = PlaceOrderCheckoutStep.class)
public class DefaultPlaceOrderCheckoutStep extends CheckoutStepBase implements PlaceOrderCheckoutStep, ComponentAssembly, CheckoutViewControllerListener {

    /**
     * Must already be injected when assemble runs, because assemble creates the acknowledge
     * controller through this field; handleOpenStoreEvent also uses it.
     */
    @Inject
    private ComponentFactory _factory;
    @Inject
    private Context _context;

    /**
     * Built once in assemble; list order is priority order, because handleEvent stops at the first
     * handler that returns true.
     */
    private List<EventHandler> _eventHandlers;

    /**
     * Created once in assemble and reused: the place-order success path gives it the response and
     * then presents it.
     */
    private AcknowledgeViewController _acknowledgeViewController;
    private PingRequest _pingRequest;
    private PlaceOrderRequest _placeOrderRequest;
    /**
     * Supplies the roles that are synced after a successful order.
     */
    private CheckoutSyncStrategy _checkoutSyncStrategy;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Each request gets its own delegate, and the delegates chain the requests: ping success
        // starts the place-order request.
        _pingRequest = factory.create(PingRequest.class);
        _pingRequest.setDelegate(new PingRequestDelegate());
        _placeOrderRequest = factory.create(PlaceOrderRequest.class);
        _placeOrderRequest.setDelegate(new PlaceOrderRequestDelegate());
        _checkoutSyncStrategy = factory.create(CheckoutSyncStrategy.class);

        _acknowledgeViewController = _factory.create(AcknowledgeViewController.class);
        // Registering this step as listener sends the acknowledge screen's button actions back to
        // this step.
        _acknowledgeViewController.setListener(this);
        _acknowledgeViewController.setNextButtonTitle(R.string.Done);
        _acknowledgeViewController.setBackButtonModeWhenShown(2);
        _acknowledgeViewController.hideCancelButton();

        _eventHandlers = assembleEventHandlers(factory);
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);

        // Only the delegates' success and error paths stop this animation, so it stays up across
        // both requests.
        startLoadingAnimationNotCancellable();

        // Only the ping runs here; the order is placed from the ping delegate once the ping
        // succeeds.
        _pingRequest.execute();
    }

    @Override
    public boolean handleEvent(Event event) {
        // The two screen-opening events are checked before the generic handlers and are always
        // consumed here.
        if (event instanceof OpenDeliveryDetailEvent) {
            handleOpenDeliveryDetailEvent((OpenDeliveryDetailEvent)event);
            return true;
        } else if (event instanceof OpenStoreEvent){
            handleOpenStoreEvent((OpenStoreEvent)event);
            return true;
        }

        // Each generic handler is tried in list order; the first one that returns true consumes
        // the event.
        for (EventHandler eventHandler : _eventHandlers) {
            if (eventHandler.handleEvent(event)){
                return true;
            }
        }

        // Events that no handler takes fall through to the base class.
        return super.handleEvent(event);
    }

    /**
     * Protected so a subclass can change the handler set; the order added here is the order
     * handleEvent tries them in.
     */
    protected List<EventHandler> assembleEventHandlers(ComponentFactory factory) {
        List<EventHandler> eventHandlers = new ArrayList<>();
        eventHandlers.add(factory.create(EmailEventHandler.class));
        eventHandlers.add(factory.create(MapEventHandler.class));
        eventHandlers.add(factory.create(TelephoneEventHandler.class));
        eventHandlers.add(factory.create(UrlEventHandler.class));
        return eventHandlers;
    }

    protected void handleOpenDeliveryDetailEvent(OpenDeliveryDetailEvent event) {
        Intent intent = new Intent(_context, DeliveryDetailViewController.class);
        // The delivery detail screen receives the delivery from the event under the "delivery"
        // extra.
        intent.putExtra("delivery", event.delivery);
        getNavigationController().addViewController(intent);
    }

    protected void handleOpenStoreEvent(OpenStoreEvent event) {
        Intent intent = new Intent(_context, StoreDetailViewController.class);
        intent.putExtra("storeId", event.getStore().getId());
        // The store screen is created through the factory rather than by intent alone, so this
        // step can be set as its event handler after it is pushed, and events raised on that
        // screen come back to handleEvent.
        StoreDetailViewController viewController = _factory.create(StoreDetailViewController.class);
        viewController.setIntent(intent);

        getNavigationController().addViewController(viewController);
        viewController.setEventHandler(this);
    }

    private class PingRequestDelegate implements CheckoutRequestDelegate<Unit> {

        @Override
        public void onRequestSuccess(CheckoutRequest<Unit> request, Unit model) {
            // The order cannot be placed without a checkoutId, so one is required on the model
            // before the second request runs.
            ValidationUtil.validateNotNull(getCheckoutModel().checkoutId, "checkoutId");
            _placeOrderRequest.setCheckoutModel(getCheckoutModel());
            _placeOrderRequest.execute();
        }

        @Override
        public void onRequestError(CheckoutRequest<Unit> request) {
            // A recoverable ping error cancels only this step and stops the animation started in
            // start.
            cancelCheckoutStep();
            stopLoadingAnimation();
        }

        @Override
        public void onRequestFatalError(CheckoutRequest<Unit> request) {
            cancelCheckout();
        }
    }

    private class PlaceOrderRequestDelegate implements CheckoutRequestDelegate<OrderResponse> {

        @Override
        public void onRequestSuccess(CheckoutRequest<OrderResponse> request, OrderResponse model) {
            // The response is handed over before presenting, so the acknowledge list is already
            // built when the screen appears.
            _acknowledgeViewController.setOrderResponse(model);
            List<Position> orderedPositions = getCheckoutModel().checkoutData.positions;

            // If the checkout data has no positions, the basket is left untouched.
            if (orderedPositions != null) {
                removeOrderedPositionsFromBasket(orderedPositions, model.notOrderedPositions);
            }

            // Presenting first makes the acknowledge screen the current controller, so the clear
            // that follows keeps only it and the user cannot go back into earlier checkout steps.
            present(_acknowledgeViewController);
            getNavigationController().clearExceptCurrentController();
            stopLoadingAnimation();

            List<String> rolesToSync = _checkoutSyncStrategy.getRolesToSyncAfterCheckout();
            // The sync runs with invisible controllers, so it shows no progress and no error UI.
            CoreService.INSTANCE.getSync().syncRoles(
                    rolesToSync,
                    new InvisibleSyncController(),
                    new InvisibleSyncErrorController(),
                    null
            );
        }

        private void removeOrderedPositionsFromBasket(List<Position> orderedPositions, List<Position> notOrderedPositions) {
            List<Position> positionsToDelete = collectPositionsToDelete(orderedPositions, notOrderedPositions);
            final Basket basket = App.getInstance().getBasket();

            // The basket is neither changed nor saved when nothing is to be deleted.
            if (!positionsToDelete.isEmpty()) {
                basket.deletePositions(positionsToDelete);
                basket.save();
            }
        }

        /**
         * Keeps each ordered position whose id is not among the not-ordered ids. Example: ordered
         * A, B, C with B not ordered gives A and C to delete, so B stays in the basket.
         */
        private List<Position> collectPositionsToDelete(List<Position> orderedPositions, List<Position> notOrderedPositions) {
            final List<Ident> ids = collectNotOrderedPositionsIds(notOrderedPositions);
            final List<Position> result = new ArrayList<>();

            for (Position orderedPosition : orderedPositions) {
                if (!ids.contains(orderedPosition.getId())) {
                    result.add(orderedPosition);
                }
            }

            return result;
        }

        /**
         * The list must not be null because it is iterated directly; OrderResponse fills it during
         * deserialization.
         */
        private List<Ident> collectNotOrderedPositionsIds(List<Position> notOrderedPositions) {
            final List<Ident> ids = new ArrayList<>();

            for (Position position : notOrderedPositions) {
                ids.add(position.getId());
            }

            return ids;
        }


        @Override
        public void onRequestError(CheckoutRequest<OrderResponse> request) {
            // A recoverable order error cancels only this step, the same as a ping error.
            cancelCheckoutStep();
            stopLoadingAnimation();
        }

        @Override
        public void onRequestFatalError(CheckoutRequest<OrderResponse> request) {
            cancelCheckout();
        }
    }
}
