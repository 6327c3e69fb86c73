/*
 * Maps each known event type to one action in a single instanceof chain. Most events become an
 * Intent naming a view controller class, which is pushed onto the navigation controller. Some
 * branches build controllers directly, and others start an activity, a dialog or a login or logout
 * process. Five external actions go to handlers created by the component factory. handleEvent
 * returns true for every branch it owns, except the delegating ones, which return the delegate's
 * answer. Otherwise it asks the parent. The first matching branch wins, so a subtype must be
 * tested before its supertype to reach its own branch.
 */
package com.pelmeria.android.event.handler;

import android.content.Intent;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.address.DeliveryAddressViewController;
import com.pelmeria.android.component.account.event.OpenDeliveryAddressListEvent;
import com.pelmeria.android.component.account.event.OpenLoginScreenEvent;
import com.pelmeria.android.component.account.event.OpenPriceVisibilitySelectionEvent;
import com.pelmeria.android.component.account.event.OpenShopSelectionEvent;
import com.pelmeria.android.component.account.event.PerformLogoutEvent;
import com.pelmeria.android.component.account.price.PriceVisibilityDialog;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListsViewController;
import com.pelmeria.android.component.articleconfigurator.ArticleConfiguratorViewController;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticlePositionEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.ImageActivity;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.AvailabilityViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.component.form.GenericFormController;
import com.pelmeria.android.component.form.acknowledge.FormAcknowledgeViewController;
import com.pelmeria.android.component.form.events.FormAcknowledgeEvent;
import com.pelmeria.android.component.form.events.OpenFormEvent;
import com.pelmeria.android.component.info.AboutPageViewController;
import com.pelmeria.android.component.news.NewsEntryDialogManager;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.component.profile.OpenProfileEvent;
import com.pelmeria.android.component.profile.ProfileViewController;
import com.pelmeria.android.component.search.attribute.EditFilterViewController;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.storelocator.StoreDetailViewController;
import com.pelmeria.android.component.storelocator.StoreLocatorViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.event.events.OpenAboutPageEvent;
import com.pelmeria.android.event.events.OpenEMailEvent;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.event.events.OpenStoreLocatorEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.event.handler.email.EmailEventHandler;
import com.pelmeria.android.event.handler.map.MapEventHandler;
import com.pelmeria.android.event.handler.registration.RegistrationEventHandler;
import com.pelmeria.android.event.handler.telephone.TelephoneEventHandler;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionUtil;
import com.pelmeria.android.service.login.process.LoginProcess;
import com.pelmeria.android.service.login.process.LogoutProcess;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * The dispatcher of a navigation stack: turns open events into screens on its navigation
 * controller (or into dialogs, activities and processes), sends track events to the tracker and
 * passes every other event to the parent handler.
 */
public class DefaultEventHandler implements EventHandler {

    /**
     * Read from App once, when the class is initialised; it guards every debug log line here.
     */
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private final ActivityBase _activity;
    /**
     * Target of every push and every directly built controller; the only removal happens in the
     * form acknowledgement's close action.
     */
    private final NavigationController _navController;
    /**
     * Consulted only in the final else branch.
     */
    private final EventHandler _parentEventHandler;

    /**
     * parentEventHandler may be null; unhandled events then return false.
     */
    public DefaultEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
        _activity = activity;
        _navController = navController;
        _parentEventHandler = parentEventHandler;
    }

    @Override
    public boolean handleEvent(Event event) {
        if (LOG_DEBUG) Log.d("IFXShop", "DefaultEventHandler.handleEvent: " + event);

        // The branch reports the event as handled even when track drops it for a missing category
        // or context.
        if (event instanceof TrackActionEvent) {
            track((TrackActionEvent) event);
        } else if (event instanceof OpenArticleEvent) {
            OpenArticleEvent e = (OpenArticleEvent) event;
            // The article detail screen gets the article id and the caller's track context as the
            // extras "articleId" and "trackContext". push passes the intent, not a controller, to
            // the navigation controller.
            push(intent(ArticleDetailViewController.class).putExtra("articleId", e.getArticleId()).putExtra("trackContext", e.getTrackContext()));
        } else if (event instanceof OpenConfigArticleEvent) {
            // A new position is created from the configurable article and shown through configure,
            // the same path the edit branch uses.
            configure(ConfigArticlePositionUtil.createPosition(((OpenConfigArticleEvent) event).getConfigArticle()));
        } else if (event instanceof EditConfigArticlePositionEvent) {
            // The screen edits a copy; saving it writes the copy back to the list's position.
            configure((ConfigArticlePosition) ((EditConfigArticlePositionEvent) event).getConfigArticlePosition().copyForEditing());
        } else if (event instanceof OpenDepartmentEvent) {
            OpenDepartmentEvent e = (OpenDepartmentEvent) event;
            // openDepartment decides the extras. With a null department it returns without
            // pushing, yet this branch still returns true.
            openDepartment(e.getDepartment(), intent(DepartmentProxyViewController.class).putExtra("trackContext", e.getTrackContext()));
        } else if (event instanceof OpenArticleListEvent) {
            OpenArticleListEvent e = (OpenArticleListEvent) event;
            // Uses the same proxy controller as departments, fed with a fixed list of article ids
            // and a title instead of a department.
            push(intent(DepartmentProxyViewController.class).putExtra("articleIds", e.getArticleIds())
                    .putExtra("title", e.getTitle()).putExtra("trackContext", e.getTrackContext()));
        } else if (event instanceof OpenAvailabilityEvent) {
            OpenAvailabilityEvent e = (OpenAvailabilityEvent) event;
            push(intent(AvailabilityViewController.class).putExtra("stockId", e.getStockId()).putExtra("trackContext", e.getTrackContext()));
        } else if (event instanceof OpenImagesEvent) {
            OpenImagesEvent e = (OpenImagesEvent) event;
            // Images open in a separate activity through startActivity rather than on this
            // navigation controller, so no result comes back to this handler.
            _activity.startActivity(intent(ImageActivity.class).putExtra("imageIds", e.getImageIds())
                    .putExtra("maxZoomScale", e.getMaxZoomScale()).putExtra("imagePaths", e.getImagePaths())
                    .putExtra("selectedImagePosition", e.getIndex()));
        } else if (event instanceof OpenNewsEvent) {
            OpenNewsEvent e = (OpenNewsEvent) event;
            // Opens a dialog instead of a screen. The activity is passed twice, and this handler
            // is passed along with the entry ids and the starting position.
            NewsEntryDialogManager.INSTANCE.openNewsEntryDialog(_activity, _activity, this, true, e.getNewsEntryIds(), e.getPosition());
        } else if (event instanceof OpenPageEvent) {
            // Page and about screens are built here and added as instances; the page is set on the
            // controller before it is added.
            PageViewController controller = new PageViewController();
            controller.setPage(((OpenPageEvent) event).getPage());
            _navController.addViewController(controller);
        } else if (event instanceof OpenAboutPageEvent) {
            AboutPageViewController controller = new AboutPageViewController();
            // The about screen still reads its data from an intent, which is set on the instance
            // with the type under "informationType".
            controller.setIntent(new Intent().putExtra("informationType", ((OpenAboutPageEvent) event).getType()));
            _navController.addViewController(controller);
        } else if (event instanceof OpenStoreEvent) {
            // The store model is fetched through getStore, and only its id is passed on, under
            // "storeId".
            push(intent(StoreDetailViewController.class).putExtra("storeId", ((OpenStoreEvent) event).getStore().getId()));
        } else if (event instanceof OpenStoreLocatorEvent) {
            push(intent(StoreLocatorViewController.class));
        } else if (event instanceof IntentEvent) {
            Intent intent = ((IntentEvent) event).getIntent();
            // For example, an intent for a screen class that has this category lands on this
            // navigation stack; one without it starts as an activity.
            if (intent.hasCategory("com.pelmeria.intent.category.VIEW")) {
                push(intent);
            } else {
                // For a result, so a returned "resultEvent" reaches the main activity.
                _activity.startActivityForResult(intent, 0);
            }
        } else if (event instanceof OpenUrlEvent) {
            // The delegate is created through the factory for each event, and its answer is
            // returned as is. A false from it is not passed on to the parent.
            return create(UrlEventHandler.class).handleEvent(event);
        } else if (event instanceof OpenEMailEvent) {
            return create(EmailEventHandler.class).handleEvent(event);
        } else if (event instanceof OpenMapEvent) {
            return create(MapEventHandler.class).handleEvent(event);
        } else if (event instanceof OpenPhoneNumberEvent) {
            return create(TelephoneEventHandler.class).handleEvent(event);
        } else if (event instanceof RegistrationEvent) {
            return create(RegistrationEventHandler.class).handleEvent(event);
        } else if (event instanceof OpenProfileEvent) {
            push(intent(ProfileViewController.class));
        } else if (event instanceof OpenShoppingListsEvent) {
            push(intent(ShoppingListsViewController.class));
        } else if (event instanceof OpenOrdersEvent) {
            push(intent(OrderListController.class));
        } else if (event instanceof OpenDeliveryAddressListEvent) {
            push(intent(DeliveryAddressViewController.class));
        } else if (event instanceof OpenShopSelectionEvent) {
            // The callback receives the selection result. Only Changed restarts the app; any other
            // result leaves the current screens in place.
            ShopSelectionService.changeShop(result -> {
                if (LOG_DEBUG) Log.d("IFXShop", "shop selection: " + result);
                // The screens built so far show the old shop: the app starts anew in the new one, as after a logout.
                if (result == ShopSelectionService.ShopSelectionResult.Changed) App.getInstance().restart();
            });
        } else if (event instanceof OpenPriceVisibilitySelectionEvent) {
            // The dialog is given the activity and this handler.
            new PriceVisibilityDialog(_activity, this).show();
        } else if (event instanceof OpenLoginScreenEvent) {
            // The login process comes from the factory. Its completion callback only logs the
            // resulting login state, and only when LOG_DEBUG is set.
            create(LoginProcess.class).login(_activity, () -> {
                if (LOG_DEBUG) Log.d("IFXShop", "login finished, logged in: " + App.getInstance().getLoginService().isLoggedIn());
            });
        } else if (event instanceof PerformLogoutEvent) {
            create(LogoutProcess.class).logout();
        } else if (event instanceof OpenFormEvent) {
            // Created through the factory with the activity, then given the form before it is
            // added to the stack.
            GenericFormController controller = create(GenericFormController.class);
            controller.setForm(((OpenFormEvent) event).getForm());
            _navController.addViewController(controller);
        } else if (event instanceof FormAcknowledgeEvent) {
            FormAcknowledgeEvent e = (FormAcknowledgeEvent) event;
            FormAcknowledgeViewController controller = create(FormAcknowledgeViewController.class);
            controller.setAcceptanceMessage(e.getAcknowledgeMessage());
            // Closing the acknowledgement removes the form's controller, not the acknowledgement
            // itself, from this stack. The lambda returns Unit because the close action is a
            // Kotlin function type called from Java.
            controller.setCloseAction(() -> {
                _navController.removeViewController(e.getFormController());
                return kotlin.Unit.INSTANCE;
            });
            _navController.addViewController(controller);
        } else if (event instanceof EditFilterEvent) {
            EditFilterEvent e = (EditFilterEvent) event;
            // Built directly from the search model and the attribute being edited, then added as
            // an instance.
            _navController.addViewController(new EditFilterViewController(e.getAttributeSearchModel(), e.getAttribute()));
        } else {
            // With no parent, the event counts as unhandled. A caller such as
            // EventHandlingActivityStarter then falls back to its own handling.
            return _parentEventHandler != null && _parentEventHandler.handleEvent(event);
        }
        // Reached by every branch that did not return early, including ones whose action did
        // nothing, such as a null department or a dropped track event.
        return true;
    }

    /**
     * Category and context must be known by now; a controller that leaves them unset gets its
     * action dropped, as the tracker needs both.
     */
    private void track(TrackActionEvent event) {
        // Checked before the news id, so a news action also needs both category and context.
        if (event.getTrackCategory() == null || event.getTrackContext() == null) return;
        // A news id takes precedence: article and quantity are then not sent. Otherwise the
        // article id and the quantity may each be null and are passed on as they are.
        if (event.getNewsId() != null) {
            App.getInstance().getTracker().trackNewsActionEvent(event.getTrackCategory(), event.getTrackContext(),
                    event.getTrackAction(), event.getNewsId());
        } else {
            App.getInstance().getTracker().trackEvent(event.getTrackCategory(), event.getTrackContext(),
                    event.getTrackAction(), event.getArticleId(), event.getQuantity());
        }
    }

    /**
     * A temporary department has no stored id, so its articles and children travel instead.
     */
    private void openDepartment(Department department, Intent intent) {
        if (department == null) return;
        // For example, a department whose id is an IdentTemp, with three articles, sends those
        // three article ids, its child ids and its name as the title. A department with any other
        // id sends only "departmentId".
        if (department.getId() instanceof IdentTemp) {
            intent.putExtra("articleIds", department.getArticleIds())
                    .putExtra("departmentIds", department.getChildrenIds())
                    .putExtra("title", department.getName());
        } else {
            intent.putExtra("departmentId", department.getId());
        }
        push(intent);
    }

    private void configure(ConfigArticlePosition position) {
        // Shared by the new-position and edit-position branches. The controller comes from the
        // factory and gets its position before it is added.
        ArticleConfiguratorViewController controller = create(ArticleConfiguratorViewController.class);
        controller.setConfigArticlePosition(position);
        _navController.addViewController(controller);
    }

    private Intent intent(Class<?> productId) {
        // The class becomes the intent's component, with the activity as the package context. For
        // view controllers such as StoreLocatorViewController, this class names the screen for
        // push rather than an activity to start.
        return new Intent(_activity, productId);
    }

    private void push(Intent intent) {
        _navController.addViewController(intent);
    }

    private <T> T create(Class<T> productId) {
        // Every product here is requested from the shared factory with the activity as its
        // context.
        return Factory.instance.create(productId, _activity);
    }
}
