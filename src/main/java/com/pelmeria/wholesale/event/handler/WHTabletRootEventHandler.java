/*
 * Routes app events for the tablet root screen; handleEvent dispatches by runtime type to handlers
 * that push an Intent on the NavigationController, show a screen fullscreen, show content through
 * the DialogPresenter under one of four action keys, or open a popup anchored to a view. The
 * article, department and news reconstruct events first call goHome to clear navigation down to
 * the world view. They then build a plain open event and feed it back through handleEvent, where
 * it reaches a local handler or the parent. Events no local branch handles go to the parent
 * handler. The attribute-search controller is created lazily once and reused on later text
 * searches.
 */
package com.pelmeria.wholesale.event.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.popup.ViewControllerPopup;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListsViewController;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.AvailabilityViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructNewsEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructOrderEvent;
import com.pelmeria.android.component.news.NewsEntryDialogManager;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.DepartmentAttributeSearchTabletController;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenAttributeSearchEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.component.catalog.AssortmentViewController;
import com.pelmeria.wholesale.component.catalog.ShowAssortmentEvent;
import com.pelmeria.wholesale.component.common.dialog.DialogPresenter;

import java.util.Stack;

import kotlin.Unit;

public class WHTabletRootEventHandler implements EventHandler {

    private static final String CLASS_NAME = WHTabletRootEventHandler.class.getSimpleName();
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    /**
     * Keys passed to DialogPresenter.showDialogAction to say which dialog content is requested;
     * handleOpenOrdersEvent and handleOpenOrderEvent both use the orders key.
     */
    private static final String DIALOG_ACTION_ACCOUNT = "account";
    private static final String DIALOG_ACTION_BASKET = "basket";
    private static final String DIALOG_ACTION_ORDERS = "orders";
    private static final String DIALOG_ACTION_LISTS = "lists";

    private final Context _context;

    private final ActivityBase _activity;

    private final NavigationController _navController;
    private final DialogPresenter _dialogPresenter;

    private final EventHandler _parentEventHandler;
    /**
     * Built by getOrCreateAttributeSearch on the first text search and kept for this handler's
     * lifetime, so every later text search shows the same controller instance.
     */
    private SearchViewController _attributeSearchViewController;

    public WHTabletRootEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler, DialogPresenter dialogPresenter) {
        super();
        // The single activity argument serves as both the Context and the ActivityBase.
        this._context = activity;
        this._activity = activity;

        this._navController = navController;

        this._parentEventHandler = parentEventHandler;
        this._dialogPresenter = dialogPresenter;
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean handled = false;

        if (event instanceof ReconstructArticleEvent) {
            handled = handleReconstructArticleEvent((ReconstructArticleEvent) event);
        } else if (event instanceof ReconstructDepartmentEvent) {
            handled = handleReconstructDepartmentEvent((ReconstructDepartmentEvent) event);
        } else if (event instanceof ReconstructNewsEvent) {
            handled = handleReconstructNewsEvent((ReconstructNewsEvent) event);
        } else if (event instanceof ReconstructOrderEvent) {
            handled = handleReconstructOrderEvent((ReconstructOrderEvent) event);
        } else if (event instanceof OpenOrderEvent) {
            handled = handleOpenOrderEvent((OpenOrderEvent) event);
        } else if (event instanceof OpenTextSearchEvent) {
            // Returns directly and skips the parent fallback; the same holds for
            // OpenAttributeSearchEvent below, and both handlers return true.
            return handleOpenTextSearchEvent((OpenTextSearchEvent) event);



        }else if(event instanceof ShowAssortmentEvent){
            handled = handleShowAssortmentEvent((ShowAssortmentEvent)event);

        } else if (event instanceof OpenAvailabilityEvent) {
            handled = handleOpenAvailabilityEvent((OpenAvailabilityEvent) event);
        } else if (event instanceof OpenShoppingListsEvent) {
            handled = handleOpenShoppingListsEvent((OpenShoppingListsEvent) event);
        } else if (event instanceof OpenOrdersEvent) {
            handled = handleOpenOrdersEvent((OpenOrdersEvent) event);
        } else if (event instanceof OpenAccountEvent) {
            handled = handleOpenAccountEvent((OpenAccountEvent) event);
        } else if (event instanceof OpenBasketEvent) {
            handled = handleOpenBasketEvent((OpenBasketEvent) event);
        } else if (event instanceof CheckoutSuccessEvent) {
            handled = handleCheckoutSuccessEvent((CheckoutSuccessEvent) event);
        } else if (event instanceof OpenAttributeSearchEvent) {
            return handleOpenAttributeSearchEvent((OpenAttributeSearchEvent) event);
        }

        // if not handled try again at parent event handler
        if (!handled && _parentEventHandler != null) {
            handled = _parentEventHandler.handleEvent(event);
        }

        return handled;
    }

    public ActivityBase getActivity() {
        return _activity;
    }

    public App getApp() {
        return App.getInstance();
    }

    public Context getContext() {
        return _context;
    }

    public NavigationController getNavController() {
        return _navController;
    }

    /**
     * Counts each controller on the stack whose class is not the world view class, then pops that
     * many with back(n). For example, a stack of [World, Search, Detail] counts 2, and back(2)
     * leaves only World.
     */
    public void goHome() {
        NavigationController navController = getNavController();

        // Count the view controllers that are not the world view, then pop them off the stack
        Stack<ViewController> viewControllers = navController.getViewControllers();
        int viewControllersToPop = 0;

        for (int i = viewControllers.size() - 1; i >= 0; --i) {
            ViewController viewController = viewControllers.get(i);

            // The world class is the one the Factory returns for WorldViewController and is
            // compared by exact class equality, so a subclass of it would count as a controller to
            // pop.
            Class worldViewController = Factory.instance.getClass(WorldViewController.class);
            Class<ViewController> aClass = (Class<ViewController>) viewController.getClass();
            boolean notWorldViewController = !aClass.equals(worldViewController);
            if (notWorldViewController) {
                viewControllersToPop += 1;
            }
        }

        // back is called only with a positive count; if only world views are on the stack, nothing
        // is popped.
        if (viewControllersToPop > 0) {
            navController.back(viewControllersToPop);
        }

		// Close news dialog that may be open
		NewsEntryDialogManager.INSTANCE.closeDialog();
    }

    protected boolean handleCheckoutSuccessEvent(CheckoutSuccessEvent checkoutSuccessEvent) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleCheckoutSuccessEvent: " + checkoutSuccessEvent);
        }
        // A successful checkout closes whatever dialog the presenter is showing.
        _dialogPresenter.dismiss();
        return true;
    }

    protected boolean handleOpenAccountEvent(OpenAccountEvent wrapper) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenAccountEvent: " + wrapper);
        }

        Intent intent = new Intent(_activity, AccountViewController.class);
        showDialogAction(intent, DIALOG_ACTION_ACCOUNT);
        return true;
    }

    protected boolean handleOpenAvailabilityEvent(OpenAvailabilityEvent wrapper) {
        Ident stockId = wrapper.getStockId();
        View anchorView = wrapper.getSourceView();

        // The intent only carries the stockId and trackContext extras; the controller is built
        // through the Factory and shown in a popup dropped down from the event's source view.
        Intent intent = new Intent();
        intent.putExtra("stockId", stockId);
        intent.putExtra("trackContext", wrapper.getTrackContext());

        try {
            AvailabilityViewController controller = Factory.instance.create(AvailabilityViewController.class, _context);
            controller.setIntent(intent);
            new ViewControllerPopup(_activity, getNavController(), controller).showAsDropDown(anchorView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    protected boolean handleOpenBasketEvent(OpenBasketEvent wrapper) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenBasketEvent: " + wrapper);
        }

        Intent basketIntent = new Intent(_activity, BasketViewController.class);
        showDialogAction(basketIntent, DIALOG_ACTION_BASKET);
        return true;
    }

    protected boolean handleOpenOrdersEvent(OpenOrdersEvent wrapper) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenOrdersEvent: " + wrapper);
        }

        Intent intent = new Intent(_activity, OrderListController.class);
        showDialogAction(intent, DIALOG_ACTION_ORDERS);
        return true;
    }

    protected boolean handleOpenShoppingListsEvent(OpenShoppingListsEvent wrapper) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenShoppingListsEvent: " + wrapper);
        }

        Intent shoppingListIntent = new Intent(_activity, ShoppingListsViewController.class);
        showDialogAction(shoppingListIntent, DIALOG_ACTION_LISTS);
        return true;

    }

    protected boolean handleOpenTextSearchEvent(OpenTextSearchEvent wrapper) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenTextSearchEvent: " + wrapper);
        }

        showDefaultAttributeSearch();

        return true;
    }

    protected boolean handleShowAssortmentEvent(ShowAssortmentEvent message) {

        Intent listIntent = new Intent(getContext(),AssortmentViewController.class);
        getNavController().addViewController(listIntent);

        return true;

    }

    /**
     * The account, basket, orders and lists handlers all go through here; it is protected, so a
     * subclass can change how dialog actions are shown.
     */
    protected void showDialogAction(Intent intent, String action) {
        _dialogPresenter.showDialogAction(intent,action);
    }

    protected ViewController getOrCreateAttributeSearch() {
        // Lazy creation: the first call builds the controller and stores it, and later calls
        // return the stored one.
        if (_attributeSearchViewController == null) {
            _attributeSearchViewController = createAttributeSearch();
        }
        return _attributeSearchViewController;
    }

    private SearchViewController createAttributeSearch() {
        SearchViewController controller = Factory.instance.create(SearchViewController.class, _context);
        // Registering this handler means events raised by the search controller come back through
        // handleEvent here.
        controller.setEventHandler(this);
        return controller;
    }

    private boolean handleOpenAttributeSearchEvent(OpenAttributeSearchEvent wrapper) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenAttributeSearchEvent: " + wrapper);
        }

        Intent attrSearchIntent = new Intent(_activity, DepartmentAttributeSearchTabletController.class);
        attrSearchIntent.putExtra("trackContext", wrapper.getTrackContext());

        Department department = wrapper.getDepartment();
        if (department != null) {
            // A department with an IdentTemp id gets its article ids and child department ids as
            // arrays instead of a single departmentId; in both cases the department name is added
            // as the title.
            if (department.getId() instanceof IdentTemp) {
                Ident[] articleIds = department.getArticleIds();
                Ident[] departmentIds = department.getChildrenIds();
                attrSearchIntent.putExtra("articleIds", articleIds);
                attrSearchIntent.putExtra("departmentIds", departmentIds);
            } else {
                attrSearchIntent.putExtra("departmentId", department.getId());
            }
            attrSearchIntent.putExtra("extraDepartmentTitle", department.getName());
        }

        String searchText = wrapper.getSearchText();
        // EXTRA_TEXT is added only for a non-null search text, so a department-only search carries
        // no text extra.
        if (searchText != null) {
            attrSearchIntent.putExtra(Intent.EXTRA_TEXT, searchText);
        }

        getNavController().showFullscreen(attrSearchIntent);

        return true;
    }

    private boolean handleOpenOrderEvent(OpenOrderEvent wrapper) {

		// The orders dialog is shown first. If the presenter then has a dialog, its view
		// controller is cast to a NavigationController and reset, and the order detail is pushed
		// with the extra false argument. If getDialog returns null, only the order list request is
		// made.
		showDialogAction(new Intent(_activity, OrderListController.class),DIALOG_ACTION_ORDERS);
        ViewControllerDialog dialog = _dialogPresenter.getDialog();
        if (dialog != null) {
            NavigationController popup = (NavigationController) dialog.getViewController();
            popup.reset();

            Intent intent = new Intent(getContext(), OrderDetailViewController.class);
            intent.putExtra("orderId", wrapper.getOrderId());
            popup.addViewController(intent, false);
        }
        return true;

    }

    private boolean handleReconstructArticleEvent(ReconstructArticleEvent wrapper) {
        // goHome runs before the open event is built, so the article opens over the world view;
        // the event copies the track context. No local branch handles OpenArticleEvent, so
        // handleEvent passes it to the parent, whose result is returned.
        goHome();
        OpenArticleEvent openArticleEvent = new OpenArticleEvent(wrapper.getArticleId());
        openArticleEvent.setTrackContext(wrapper.getTrackContext());
        return handleEvent(openArticleEvent);
    }

    private boolean handleReconstructDepartmentEvent(ReconstructDepartmentEvent wrapper) {
        goHome();
        // As with articles, no local branch handles OpenDepartmentEvent, so the result depends on
        // the parent handler.
        OpenDepartmentEvent openDepartmentEvent = new OpenDepartmentEvent(wrapper.getDepartmentId());
        openDepartmentEvent.setTrackContext(wrapper.getTrackContext());
        return handleEvent(openDepartmentEvent);
    }

    private boolean handleReconstructNewsEvent(ReconstructNewsEvent wrapper) {
        goHome();
        // findNewsEntryContext calls back with the news entry context and department id, and the
        // OpenNewsEvent built from them goes to the parent. The lambda returns Unit.INSTANCE to
        // satisfy the Kotlin function type. This method returns true whether or not the callback
        // runs, and the result of the inner handleEvent is ignored.
        wrapper.findNewsEntryContext((newsEntryContext, departmentId) -> {
            handleEvent(new OpenNewsEvent(newsEntryContext, departmentId));
            return Unit.INSTANCE;
        });
        return true;
    }

    private boolean handleReconstructOrderEvent(ReconstructOrderEvent wrapper) {
        // Unlike the other reconstruct events, this one does not call goHome; it only closes the
        // news dialog, then dispatches an OpenOrderEvent that handleOpenOrderEvent handles
        // locally.
        NewsEntryDialogManager.INSTANCE.closeDialog();
        final OpenOrderEvent r = new OpenOrderEvent(wrapper.getOrderId());
        return handleEvent(r);
    }


    private void showDefaultAttributeSearch() {
        ViewController viewController = getOrCreateAttributeSearch();
        // Shows the cached controller instance fullscreen, whereas the attribute-search handler
        // above passes a fresh Intent each time.
        getNavController().showFullscreen(viewController);
    }

}
