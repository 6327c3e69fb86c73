/*
 * Drives the summary step. start shows a cancellable loading animation and executes a
 * GetSummaryRequest for the current model. When the order detail arrives, it is handed to the
 * SummaryViewController, which is then presented. Events are offered to the assembled handlers
 * first; requests to open about pages and content pages are handled here, and everything else
 * reaches the base step. A request error cancels only this step, while a fatal error calls
 * cancelCheckout.
 */
package com.pelmeria.android.component.checkout.steps.summary;

import android.content.Intent;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.summary.viewcontroller.SummaryViewController;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.component.info.AboutPageViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenAboutPageEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(
    path = "commerce",
    productId = SummaryCheckoutStep.class)
public class DefaultSummaryCheckoutStep extends CheckoutStepBase
        implements SummaryCheckoutStep, ComponentAssembly, CheckoutRequestDelegate<OrderDetail>,
        CheckoutViewControllerListener {

    private List<EventHandler> _eventHandlers;
    private SummaryViewController _summaryViewController;
    private GetSummaryRequest _getSummaryRequest;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _getSummaryRequest = componentFactory.create(GetSummaryRequest.class);
        _getSummaryRequest.setDelegate(this);

        _summaryViewController = componentFactory.create(SummaryViewController.class);
        _summaryViewController.setListener(this);

        _eventHandlers = assembleEventHandlers(componentFactory);
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);

        startLoadingAnimationCancellable();

        // The model has to be set before execute so that the request works on this checkout.
        _getSummaryRequest.setCheckoutModel(model);
        _getSummaryRequest.execute();
    }

    @Override
    public boolean handleEvent(Event event) {
        // Handlers run in list order, and the first one that returns true consumes the event, so
        // none of the checks below run.
        for (EventHandler eventHandler : _eventHandlers) {
            if (eventHandler.handleEvent(event)) {
                return true;
            }
        }

        if (event instanceof OpenAboutPageEvent) {
            AboutPageViewController aboutPageViewController = new AboutPageViewController();
            Intent intent = new Intent();
            // The information type travels to the about page as the "informationType" intent
            // extra. For example, the summary view's terms link sends TermsConditions.
            intent.putExtra("informationType", ((OpenAboutPageEvent) event).getType());
            aboutPageViewController.setIntent(intent);
            present(aboutPageViewController);
            return true;
        }

        if (event instanceof OpenPageEvent) {
            PageViewController pageViewController = new PageViewController();
            pageViewController.setPage(((OpenPageEvent) event).getPage());
            // Unlike the about case, this branch does not return true. After the page is
            // presented, the event still goes to the base handler, and that handler's answer is
            // returned.
            present(pageViewController);
        }
        return super.handleEvent(event);
    }

    @Override
    public void onRequestSuccess(CheckoutRequest<OrderDetail> checkoutRequest, OrderDetail orderDetail) {
        // The detail is set before presenting, so the view controller already holds it when it is
        // shown.
        _summaryViewController.setOrderDetail(orderDetail);
        present(_summaryViewController);

        stopLoadingAnimation();
    }

    @Override
    public void onRequestError(CheckoutRequest<OrderDetail> checkoutRequest) {
        cancelCheckoutStep();

        stopLoadingAnimation();
    }

    @Override
    public void onRequestFatalError(CheckoutRequest<OrderDetail> checkoutRequest) {
        cancelCheckout();
    }

    /**
     * Protected so that subclasses can replace or extend the handler list. The default list holds
     * only a UrlEventHandler, which gets the first chance at every event.
     */
    protected List<EventHandler> assembleEventHandlers(ComponentFactory componentFactory) {
        List<EventHandler> result = new ArrayList<>();

        result.add(componentFactory.create(UrlEventHandler.class));

        return result;
    }

}
