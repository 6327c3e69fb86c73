/*
 * Builds the phone root screen as a bottom tab bar. assemble fetches the tabbed controller and
 * helper controllers from the component factory, then onCreateView calls createTabs, which turns
 * string tokens into tabs that each wrap a DefaultNavigationController seeded with one start view
 * controller. handleEvent hands incoming events to handlers that select a tab by token and push
 * intents onto its navigation stack, reset stacks, or update the tab bar. The orders and basket
 * visibility controllers call back into onTabVisibilityChanged to remove or reinsert tabs in their
 * original order. assemble must run before onCreateView, and onCreateView before any event is
 * handled.
 */
package com.pelmeria.android.component;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.tabbar.TabVisibilityController;
import com.pelmeria.android.common.tabbar.TabVisibilityListener;
import com.pelmeria.android.common.tabbar.TabbedController;
import com.pelmeria.android.common.tabbar.bottom.BottomTabbedController;
import com.pelmeria.android.common.tabbar.tab.IconWithTitleTab;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.basket.BasketTabTitleController;
import com.pelmeria.android.component.basket.BasketTabVisibilityController;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructNewsEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructOrderEvent;
import com.pelmeria.android.component.favorites.FavoriteListViewController;
import com.pelmeria.android.component.news.NewsEntryDialogManager;
import com.pelmeria.android.component.order.OrdersTabVisibilityController;
import com.pelmeria.android.component.order.configuration.OrdersConfiguration;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.component.scanner.ScannerUtil;
import com.pelmeria.android.component.search.SearchChoiceViewController;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * Root view controller for phones, showing the shop sections as tabs of a bottom tab bar.
 */
@Product(path = "commerce", productId = RootViewController.class)
public class PhoneRootViewController extends ViewControllerBase implements RootViewController, ComponentAssembly, TabVisibilityListener {
    /**
     * These tokens are the keys of _tokenToTabs and the cases in createTab; TAB_FAVORITES is not
     * in the default createTabTokens list, so its tab is built only if an override of that method
     * adds it.
     */
    protected static final String TAB_CATALOG = "catalog";
    protected static final String TAB_SEARCH = "search";
    protected static final String TAB_ACCOUNT = "account";
    protected static final String TAB_ORDERS = "orders";
    protected static final String TAB_BASKET = "basket";
    protected static final String TAB_FAVORITES = "favorites";

    /**
     * This injected factory builds the IconWithTitleTab instances; assemble receives its factory
     * as a parameter instead.
     */
    @Inject
    private ComponentFactory _factory;

    /**
     * Holds every created tab in creation order, hidden ones included; it drives the reinsert
     * position in onTabVisibilityChanged and the loop in resetTabs.
     */
    private List<Tab> _tabs;
    private EventHandlerFactory _eventHandlerFactory;
    /**
     * Maps only the tokens actually built, so looking up a token that was not created, such as
     * orders when hasOrderTab is false, gives null.
     */
    private Map<String, Tab> _tokenToTabs;
    private TabbedController _tabbedController;
    private BasketTabTitleController _basketTabTitleController;
    private BasketTabVisibilityController _basketTabVisibilityController;
    private OrdersTabVisibilityController _ordersTabVisibilityController;
    /**
     * Read once from OrdersConfiguration.showOrdersInTabBar in assemble; it decides both whether
     * the orders tab is built and where order events are routed.
     */
    private boolean _hasOrderTab;
    /**
     * Tabs currently taken off the tab bar; set semantics make repeated hide or show calls for the
     * same tab no-ops.
     */
    private Set<Tab> _hiddenTabs = new HashSet<>();

    @Override
    public boolean handleEvent(Event event) {
        // Each instanceof test guards its cast, and the || chain stops at the first match. Every
        // handler returns true, so isHandled is true exactly when the event is of one of these ten
        // types.
        boolean isHandled = (event instanceof ResetEvent) && handleResetEvent((ResetEvent)event)
                || (event instanceof ReconstructArticleEvent) && handleReconstructArticleEvent((ReconstructArticleEvent)event)
                || (event instanceof ReconstructDepartmentEvent) && handleReconstructDepartmentEvent((ReconstructDepartmentEvent)event)
                || (event instanceof ReconstructNewsEvent) && handleReconstructNewsEvent((ReconstructNewsEvent)event)
                || (event instanceof ReconstructOrderEvent) && handleReconstructOrderEvent((ReconstructOrderEvent)event)
                || (event instanceof OpenOrderEvent) && handleOpenOrderEvent((OpenOrderEvent)event)
                || (event instanceof OpenScannerEvent) && handleOpenScannerEvent((OpenScannerEvent)event)
                || (event instanceof TabBarEvent) && handleTabBarEvent((TabBarEvent)event)
                || (event instanceof CheckoutSuccessEvent) && handleCheckoutSuccessEvent((CheckoutSuccessEvent)event)
                || (event instanceof OpenBasketEvent) && handleOpenBasketEvent((OpenBasketEvent) event);

        if (!isHandled) {
            Log.w("IFXShop", "Unhandled event: " + event);
        }

        // The result always comes from super, and even a matched event is passed on to the base
        // class.
        return super.handleEvent(event);
    }

    @Override
    public boolean onBackPressed() {
        Tab tab = _tabbedController.getSelectedTab();

        boolean isHandled = false;
        boolean forwardToTabController = true;

        ViewController viewController = tab != null ? tab.getContentController() : null;

        if (viewController instanceof NavigationController) {
            NavigationController navController = (NavigationController)viewController;
            List viewControllers = navController.getViewControllers();
            // A navigation stack holding only its root is not sent to the tabbed controller. For
            // example, a size of 1 gives false and falls through to super, while a size of 3 lets
            // the tabbed controller handle the press.
            forwardToTabController = viewControllers.size() > 1;
        }

        if (forwardToTabController) {
            isHandled = _tabbedController.onBackPressed();
        }

        // Whatever super returns is what DefaultMainActivity sees when the tabbed controller did
        // not handle the press.
        return isHandled ? isHandled : super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The tabs and the token map are created only here, so event handlers that look up tabs
        // depend on this having run.
        createTabs();

        return _tabbedController.getRoot();
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        // The tabbed controller appears before super, and onDisappear reverses that order.
        _tabbedController.onAppear(transition);
        super.onAppear(transition);
    }

    @Override
    public void onDisappear(ViewControllerTransition viewControllerTransition) {
        super.onDisappear(viewControllerTransition);
        _tabbedController.onDisappear(viewControllerTransition);
    }

    @Override
    public void onDestroy() {
        _tabbedController.onDestroy();
        super.onDestroy();
    }

    /*****************************************************************************************
    Assembly
     *****************************************************************************************/

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // These fields are filled here, so createTabs and the event handlers depend on assemble
        // having run first.
        _tabbedController = factory.create(BottomTabbedController.class);
        _eventHandlerFactory = factory.create(EventHandlerFactory.class);
        _basketTabTitleController = factory.create(BasketTabTitleController.class);
        _basketTabVisibilityController = factory.create(BasketTabVisibilityController.class);
        _ordersTabVisibilityController = factory.create(OrdersTabVisibilityController.class);
        OrdersConfiguration ordersConfig = factory.create(OrdersConfiguration.class);
        _hasOrderTab = ordersConfig.showOrdersInTabBar;
    }

    /*****************************************************************************************
     * TabVisibilityListener
     *****************************************************************************************/

    @Override
    public void onTabVisibilityChanged(Tab tab, boolean visible) {
        if (visible) {
            // remove returns true only if the tab really was hidden, so a show for a tab already
            // visible does nothing.
            if (_hiddenTabs.remove(tab)) {
                // calculate insert position:
                List copy = new ArrayList(_tabs);
                copy.removeAll(_hiddenTabs);
                int position = copy.indexOf(tab);
                _tabbedController.addTab(tab, position);
            }
        }
        else {
            // add returns false when the tab is already hidden, so it is never removed from the
            // tab bar twice.
            if (_hiddenTabs.add(tab)) {
                _tabbedController.removeTab(tab);
            }
        }
    }

    /*****************************************************************************************
     * public
     *****************************************************************************************/

    public void showTabBar() {
        _tabbedController.showTabBar();
    }

    public void hideTabBar() {
        _tabbedController.hideTabBar();
    }

    /**
     * Visibility and enabled state are set independently, so a tab bar can be shown but disabled.
     */
    public void updateTabBar(boolean visible, boolean enabled) {
        if (visible) {
            showTabBar();
        }
        else {
            hideTabBar();
        }

        _tabbedController.enableTabBar(enabled);
    }

    /*****************************************************************************************
     * protected
     *****************************************************************************************/

    protected boolean hasOrderTab() {
        return _hasOrderTab;
    }

    /**
     * List order is tab order; orders, when configured, sits between account and basket.
     */
    protected List<String> createTabTokens() {
        List<String> list = new ArrayList<>();

        list.add(TAB_CATALOG);
        list.add(TAB_SEARCH);
        list.add(TAB_ACCOUNT);

        if (hasOrderTab()) {
            list.add(TAB_ORDERS);
        }

        list.add(TAB_BASKET);

        return list;
    }

    protected void createTabs() {
        List<String> tokens = createTabTokens();
        _tokenToTabs = new HashMap<>();
        _tabs = new ArrayList<>();

        for (String token : tokens) {
            // The trimmed token is used both to build the tab and as its map key, so lookups must
            // use untrimmed constants without spaces.
            String t = token.trim();
            Pair<Tab, TabVisibilityController> pair = createTab(t);
            Tab tab = pair.first;
            _tabs.add(tab);
            _tokenToTabs.put(t, tab);
            // The tab is in _tabs and on the tab bar before its visibility controller gets this
            // listener, so a hide triggered during init finds it there.
            _tabbedController.addTab(tab);

            if (pair.second != null) {
                pair.second.init(this, tab);
            }
        }
    }

    protected Pair<Tab, TabVisibilityController> createTab(String token) {
        Tab tab;
        TabVisibilityController tabVisibilityController = null;

        // An unknown token throws IllegalArgumentException. Only the orders and basket tabs get
        // visibility controllers, and the basket tab is also handed to the title controller.
        switch (token) {
            case TAB_CATALOG:
                tab = createTab(R.string.master, R.drawable.tabbar_assortment, WorldViewController.class);
                break;
            case TAB_SEARCH:
                tab = createTab(R.string.search, R.drawable.tabbar_search, SearchChoiceViewController.class);
                break;
            case TAB_ACCOUNT:
                tab = createTab(R.string.account, R.drawable.tabbar_account, AccountViewController.class);
                break;
            case TAB_ORDERS:
                tab = createTab(R.string.orders, R.drawable.tabbar_orders, OrderListController.class);
                tabVisibilityController = _ordersTabVisibilityController;
                break;
            case TAB_FAVORITES:
                tab = createTab(R.string.favorites, R.drawable.tabbar_favorites, FavoriteListViewController.class);
                break;
            case TAB_BASKET:
                tab = createTab(R.string.basket, R.drawable.tabbar_basket, BasketViewController.class);
                tabVisibilityController = _basketTabVisibilityController;
                _basketTabTitleController.setTab(tab);
                break;
            default:
                throw new IllegalArgumentException("don't know how to make tab: \"" + token + "\"");
        }

        // Registers each tab's content controller for appearance callbacks from the base class.
        addOnAppearanceListener(tab.getContentController());

        return Pair.create(tab, tabVisibilityController);
    }

    protected Tab createTab(int titleId, int iconId, Class<? extends ViewController> startupViewControllerClass) {
        IconWithTitleTab tab = _factory.create(IconWithTitleTab.class);
        ViewController navController = createTabContentController(startupViewControllerClass);
        tab.configure(titleId, iconId, navController);
        return tab;
    }

    protected ViewController createTabContentController(Class<? extends ViewController> startupViewControllerClass) {
        App app = App.getInstance();
        ActivityBase activity = getActivity();
        // Each tab gets its own navigation controller and its own event handler, built from the
        // activity, that controller and this root.
        NavigationController controller = new DefaultNavigationController(false);
        controller.create(app, activity, activity);
        EventHandler eventHandler = _eventHandlerFactory.createEventHandler(activity, controller, this);
        controller.setEventHandler(eventHandler);

        // The intent names the view controller class to instantiate, and it becomes the root of
        // this tab's stack.
        Intent intent = new Intent(getActivity(), startupViewControllerClass);

        controller.addViewController(intent); // startup view controller

        return controller;
    }

    protected boolean handleOpenScannerEvent(OpenScannerEvent event) {
        // The scanner opens on the catalog stack, and the catalog tab is selected so it shows.
        setCurrentTab(TAB_CATALOG);
        // getContext is cast to ActivityBase, so this relies on the context being the hosting
        // activity.
        ScannerUtil.openScanner((ActivityBase)getContext(), getNavController(TAB_CATALOG), event.getTrackContext());
        return true;
    }

    protected boolean handleReconstructArticleEvent(ReconstructArticleEvent event) {
        // A null article leaves the screen unchanged, yet the event still counts as handled.
        if (event.getArticle() != null) {
            setCurrentTab(TAB_CATALOG);

            // Any open news dialog is closed so the navigated article is not hidden behind it.
            NewsEntryDialogManager.INSTANCE.closeDialog();

            showTabBar();

            NavigationController navController = getNavController(TAB_CATALOG);
            App app = getApp();
            ActivityBase activity = getActivity();

            CatalogNavigator navigator = new CatalogNavigator(app, activity, navController);

            navigator.navigateToArticle(event.getArticle(), event.getTrackContext());
        }

        return true;
    }

    protected boolean handleOpenOrderEvent(OpenOrderEvent event) {
        setCurrentTab(TAB_ACCOUNT);
        Context context = getContext();
        // Unlike the reconstruct path, the stack is not reset, so the order list and detail are
        // pushed on top of whatever is open.
        NavigationController navController = getNavController(TAB_ACCOUNT);
        List<Intent> contextList = new ArrayList<>();
        Intent orderListIntent = new Intent(context, OrderListController.class);
        contextList.add(orderListIntent);
        Intent orderDetailIntent = new Intent(context, OrderDetailViewController.class);
        // The detail controller receives the order id through the "orderId" extra.
        orderDetailIntent.putExtra("orderId", event.getOrderId());
        contextList.add(orderDetailIntent);
        navController.addViewControllers(contextList);
        return true;
    }

    protected boolean handleReconstructDepartmentEvent(ReconstructDepartmentEvent event) {
        Department department = event.getDepartment();

        if (department != null) {
            setCurrentTab(TAB_CATALOG);

            NewsEntryDialogManager.INSTANCE.closeDialog();

            showTabBar();

            NavigationController navController = getNavController(TAB_CATALOG);
            App app = getApp();
            ActivityBase activity = getActivity();
            CatalogNavigator navigator = new CatalogNavigator(app, activity, navController);

            navigator.navigateToDepartment(department, event.getTrackContext());
        }

        return true;
    }

    protected boolean handleReconstructNewsEvent(ReconstructNewsEvent event) {
        // The tab switch and stack reset happen only when the event calls back with the entries
        // and the index of the entry to open.
        event.findNewsEntryContext((entries, i) -> {
            setCurrentTab(TAB_CATALOG);
            NavigationController navigationController = getNavController(TAB_CATALOG);
            navigationController.reset();  // pop to root
            // The dialog opens over the catalog root with the found entries, starting at index i.
            NewsEntryDialogManager.INSTANCE.openNewsEntryDialog(getContext(), getActivity(), PhoneRootViewController.this, true, entries, i);
            return Unit.INSTANCE;
        });

        return true;
    }

    protected boolean handleReconstructOrderEvent(ReconstructOrderEvent event) {

        NewsEntryDialogManager.INSTANCE.closeDialog();

        Context context = getContext();
        Intent intent = new Intent(context, OrderDetailViewController.class);
        intent.putExtra("orderId", event.getOrderId());

        // With an orders tab the detail sits directly on that tab's root. Otherwise the account
        // stack gets the list and then the detail, so going back from the detail shows the list.
        if (_hasOrderTab) {
            setCurrentTab(TAB_ORDERS);
            NavigationController navController = getNavController(TAB_ORDERS);
            navController.reset();  // pop to root
            navController.addViewController(intent);
        }
        else {
            setCurrentTab(TAB_ACCOUNT);
            NavigationController navController = getNavController(TAB_ACCOUNT);
            navController.reset();  // pop to root
            List<Intent> contextList = new ArrayList<>();
            Intent orderListIntent = new Intent(context, OrderListController.class);
            contextList.add(orderListIntent);
            contextList.add(intent);
            navController.addViewControllers(contextList);
        }
        return true;
    }

    /**
     * Checkout success and reset behave the same: select catalog, then return every tab to its
     * start.
     */
    protected boolean handleCheckoutSuccessEvent(CheckoutSuccessEvent event) {
        setCurrentTab(TAB_CATALOG);
        resetTabs();
        return true;
    }

    protected boolean handleResetEvent(ResetEvent event) {
        setCurrentTab(TAB_CATALOG);
        resetTabs();
        return true;
    }

    private boolean handleOpenBasketEvent(OpenBasketEvent event) {
        setCurrentTab(TAB_BASKET);
        return true;
    }

    protected boolean handleTabBarEvent(TabBarEvent event) {
        // Forwards the event's visible and enabled flags unchanged.
        updateTabBar(event.isVisible(), event.isEnabled());
        return true;
    }

    protected NavigationController getNavController(String tabToken) {
        Tab tab = getTab(tabToken);
        ViewController viewController = tab.getContentController();
        // Returns null when the tab's content is not a NavigationController.
        return (viewController instanceof NavigationController) ? (NavigationController) viewController : null;

    }

    protected void setCurrentTab(String tabToken) {
        // Selecting an unknown token passes null to selectTab.
        _tabbedController.selectTab(getTab(tabToken));
    }

    private Tab getTab(String token) {
        return _tokenToTabs.get(token);
    }

    protected void resetTabs() {
        // Iterates _tabs, so hidden tabs are reset too.
        for (Tab tab : _tabs) {
            tab.reset();
        }
    }
}
