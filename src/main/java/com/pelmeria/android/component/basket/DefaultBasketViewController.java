/*
 * Shows the shopping basket as an editable position list with a floating checkout button, an
 * options menu and a bottom edit toolbar. setupPositionListView binds the list to the app's basket
 * and registers this controller as its observer, so each basket change calls invalidateOptionsMenu
 * and onPrepareOptionsMenu rebuilds the menu. The _editing flag is the shared state:
 * toggleEditMode flips it, and updateMenuItems derives menu item visibility and checkout button
 * state from it. The toolbar made in onCreateBottomBar takes whatever _positionListView holds at
 * that moment, so it needs onCreateView to have run first. Menu actions toggle edit mode, open
 * list dialogs with the basket's available article positions, or empty the basket after a
 * confirmation dialog.
 */
package com.pelmeria.android.component.basket;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.checkout.CheckoutActivity;
import com.pelmeria.android.component.common.positionlists.ExtendListDialog;
import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.EventHandlingActivityStarter;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.fab.FloatingActionButtonStyle;
import com.pelmeria.android.ui.list.emptylist.EmptyListUI;
import com.pelmeria.android.util.DebouncingClickListener;
import com.pelmeria.android.util.list.EmptyListViewOnAttachStateChangeListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = BasketViewController.class)
public class DefaultBasketViewController extends ViewControllerBase implements BasketViewController, ListObserver, PositionListEditToolBar.Callback {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Menu item ids, matched in onOptionsItemSelected. MENU_EDIT and MENU_DONE both call
     * toggleEditMode; updateMenuItems shows only one of them at a time, depending on _editing.
     */
    protected static final int MENU_EDIT = 101;
    protected static final int MENU_DONE = 102;
    protected static final int MENU_NEW_LIST = 103;
    protected static final int MENU_EXTEND_LIST = 104;
    protected static final int MENU_DELETE = 106;

    protected PositionListView _positionListView;
    protected EmptyListUI _emptyListUI;
    /**
     * True while the list is in edit mode. Read by onBackPressed, toggleEditMode and
     * updateMenuItems.
     */
    protected boolean _editing;

    /**
     * These stay null until onPrepareOptionsMenu adds them. That happens only when the basket has
     * positions, and for the two list items only when the export config flag is set, so
     * updateMenuItems null-checks each one.
     */
    protected MenuItem _editMenuItem;
    protected MenuItem _doneMenuItem;
    protected MenuItem _newListMenuItem;
    protected MenuItem _extendListMenuItem;
    protected MenuItem _deleteMenuItem;

    protected PositionListEditToolBar _toolbar;
    protected ExtendedFloatingActionButton _checkoutButton;

    @Inject
    private ComponentFactory _factory;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.basket);
    }

    @Override
    public void onAppear() {
        trackAppView();

        super.onAppear();
    }

    @Override
    public boolean onBackPressed() {
        // Back while editing only leaves edit mode and consumes the press instead of navigating
        // back.
        if (_editing) {
            toggleEditMode();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        // The toolbar works on the list view set up in onCreateView and reports its action back
        // through onToolBarActionPerformed, which leaves edit mode.
        _toolbar = new PositionListEditToolBar(getContext(), _positionListView, this, TrackCategory.Basket, TrackContext.Basket);
        return _toolbar.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        final View result = inflater.inflate(R.layout.basket, null);
        final PositionListView positionListView = result.findViewById(R.id.list);
        _emptyListUI = Factory.instance.create(EmptyListUI.class, getContext());
        // The empty-list UI root is handed to a listener on the list's attach state, not added to
        // the layout here.
        positionListView.addOnAttachStateChangeListener(new EmptyListViewOnAttachStateChangeListener(_emptyListUI.getRoot()));
        setupPositionListView(positionListView);
        return result;
    }

    @Override
    protected void setContentView(View contentView) {
        // The checkout button is looked up and styled before the base class receives the content
        // view.
        setupCheckoutButton(contentView);
        super.setContentView(contentView);
    }

    @Override
    public void onListUpdated(PositionList positionList) {
        if (LOG_DEBUG)
            Log.d("IFXShop", "Basket has changed: " + positionList);

        // Rebuilding the menu lets the basket-dependent items appear, disappear or change enabled
        // state as positions are added or removed.
        invalidateOptionsMenu();
    }

    @Override
    public void onListUnavailable(byte[] listId, int reason, int error) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        switch (itemId) {
            case MENU_EDIT:
            case MENU_DONE:
                toggleEditMode();
                break;
            case MENU_NEW_LIST:
                addToNewList();
                break;
            case MENU_EXTEND_LIST:
                extendList();
                break;
            case MENU_DELETE:
                emptyBasketWithConfirmation();
                break;
            default:
                if (LOG_DEBUG)
                    Log.w("IFXShop", "BasketViewController.onOptionsItemSelected(): invalid item id: " + item.getItemId());
                break;
        }

        // Returns false for every item, including the handled ones.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final Basket basket = App.getInstance().getBasket();

        // With an empty basket no items are added here, and updateMenuItems then mainly adjusts
        // the checkout button.
        if (!basket.getPositions().isEmpty()) {
            _editMenuItem = menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, R.string.Edit);
            _editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // The order values 0, 1, 2, 3 and 5 place Edit, Done, new list, extend list and empty
            // basket in that order.
            _doneMenuItem = menu.add(Menu.NONE, MENU_DONE, Menu.NONE + 1, R.string.Done);
            _doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            // The config flag decides whether the list export items exist at all. updateMenuItems
            // then shows them only if the current role has the matching shopping list permission.
            if (getApp().getConfigBool(R.bool.canExportArticlesToList)) {
                _newListMenuItem = menu.add(Menu.NONE, MENU_NEW_LIST, Menu.NONE + 2, R.string.new_list).setIcon(R.drawable.ic_menu_add_to_list);
                _extendListMenuItem = menu.add(Menu.NONE, MENU_EXTEND_LIST, Menu.NONE + 3, R.string.extend_list).setIcon(R.drawable.ic_menu_add_to_list);
            }

            _deleteMenuItem = menu.add(Menu.NONE, MENU_DELETE, Menu.NONE + 5, R.string.empty_basket).setIcon(R.drawable.ic_menu_delete);
        }

        // Called after the items are added, so their visibility matches the current _editing and
        // basket state.
        updateMenuItems();

        return true;
    }

    @Override
    public void onToolBarActionPerformed() {
        toggleEditMode();
    }

    protected void setupCheckoutButton(View contentView) {
        _checkoutButton = (ExtendedFloatingActionButton) contentView.findViewById(R.id.checkout_button);
        _checkoutButton.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                startCheckout();
            }
        });

        FloatingActionButtonStyle fabStyle = _factory.create(FloatingActionButtonStyle.class);
        _checkoutButton.setBackgroundTintList(fabStyle.getBackgroundColor());
        _checkoutButton.setTextColor(fabStyle.getPrimaryColor());
        final ColorStateList rippleColor = fabStyle.getRippleColor();
        // The ripple color is applied only when the style supplies one; otherwise the button keeps
        // its default ripple.
        if (rippleColor != null) {
            _checkoutButton.setRippleColor(rippleColor);
        }
    }

    protected void trackAppView() {
        getApp().getTracker().trackAppView(TrackCategory.Basket, TrackContext.Basket);
    }

    protected void addToNewList() {
        // Only available article positions are offered. For example, a basket with one available
        // article, one unavailable article and one non-article position passes a single position
        // to the dialog.
        List<Position> positions = getArticlePositionWithAvailableArticle();
        final NewListDialog newListDialog = new NewListDialog(getContext(), positions);
        newListDialog.show();
    }

    protected void emptyBasketWithConfirmation() {
        final AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
        ad.setTitle(R.string.empty_basket);
        ad.setMessage(R.string.empty_basket_confirm);
        // Confirming clears the shared basket through ListUtil. "No" and tapping outside the
        // dialog leave it unchanged.
        ad.setPositiveButton(R.string.yes, (dialog, arg1) -> {
            ListUtil.clearList(getApp().getBasket());
        });
        ad.setNegativeButton(R.string.no, (arg0, arg1) -> {
            // do nothing
        });
        final AlertDialog alertDialog = ad.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    protected void extendList() {
        List<Position> positions = getArticlePositionWithAvailableArticle();
        final ExtendListDialog listDialog = new ExtendListDialog(getContext(), positions);
        listDialog.show();
    }

    protected void setupPositionListView(PositionListView positionListView) {
        final CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, getContext());
        factory.init(getActivity(), this);
        factory.setListType(2);
        factory.setTrackInfo(TrackCategory.Basket, TrackContext.Basket);
        positionListView.setCellFactory(factory);
        positionListView.setTrackInfo(TrackCategory.Basket, TrackContext.Basket);
        positionListView.setNavigationController(getNavigationController());

        final Basket basket = getApp().getBasket();
        // The basket is observed so that onListUpdated runs on each change. The list view then
        // gets the basket itself, not a copy made here.
        basket.addObserver(this, false);

        positionListView.setPositionList(basket);
        // Adds a spacer footer from fab_spacing_footer at the end of the list, which also carries
        // the floating checkout button.
        positionListView.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.fab_spacing_footer, null));

        // Stored last; onCreateBottomBar and toggleEditMode rely on this field being set.
        _positionListView = positionListView;
    }

    protected void startCheckout() {
        final Basket basket = getApp().getBasket();
        final List<Position> positions = basket.getPositions();

        // Checkout starts only for a non-empty basket; a null or empty position list does nothing.
        // The activity class comes from Factory.instance rather than from CheckoutActivity
        // directly.
        if (positions != null && positions.size() > 0) {
            Intent intent = new Intent(getContext(), Factory.instance.getClass(CheckoutActivity.class));

            // The activity is started through an EventHandlingActivityStarter built with this
            // controller, rather than by calling startActivity directly.
            EventHandlingActivityStarter activityStarter = new EventHandlingActivityStarter(getActivity(), this);
            activityStarter.startActivity(intent);
        }
    }

    protected void toggleEditMode() {
        // The flag is flipped first, because updateMenuItems and setEditMode below both read the
        // new value.
        _editing = !_editing;

        updateMenuItems();

        _positionListView.setEditMode(_editing);

        // Entering edit mode selects every position, hides the tab bar and then shows the toolbar.
        // Leaving does the reverse in the opposite order.
        if (_editing) {
            _positionListView.getSelectionModel().setAllSelected(true);
            handleEvent(new TabBarEvent(false));
            _toolbar.show();
        } else {
            _toolbar.hide();
            handleEvent(new TabBarEvent(true));
        }
    }

    protected void updateMenuItems() {
        App app = getApp();
        Role currentRole = app.getAccount().getCurrentRole();
        // Edit, checkout, both list items and delete are disabled whenever the basket is empty.
        boolean emptyList = app.getBasket().isEmpty();

        if (_editMenuItem != null) {
            _editMenuItem.setVisible(!_editing);
            _editMenuItem.setEnabled(!emptyList);
        }
        if (_doneMenuItem != null) _doneMenuItem.setVisible(_editing);
        if (_checkoutButton != null) {
            _checkoutButton.setEnabled(!emptyList);
            // Checkout is hidden while editing, so the edit toolbar is not covered.
            _checkoutButton.setVisibility(_editing ? View.GONE : View.VISIBLE);
        }
        if (_newListMenuItem != null) {
            _newListMenuItem.setEnabled(!emptyList);
            // Visibility follows role permissions: CREATE_SHOPPINGLIST for a new list and
            // UPDATE_SHOPPINGLIST for extending one.
            _newListMenuItem.setVisible(currentRole.hasPermission(Permission.CREATE_SHOPPINGLIST));
        }
        if (_extendListMenuItem != null) {
            _extendListMenuItem.setEnabled(!emptyList);
            _extendListMenuItem.setVisible(currentRole.hasPermission(Permission.UPDATE_SHOPPINGLIST));
        }
        if (_deleteMenuItem != null) {
            _deleteMenuItem.setEnabled(!emptyList);
            _deleteMenuItem.setVisible(!_editing);
        }
    }

    /**
     * Builds a new list of the basket's ArticlePositions whose article is non-null and available,
     * leaving the basket's own list unchanged. Non-article positions are always skipped.
     */
    protected List<Position> getArticlePositionWithAvailableArticle() {
        Basket basket = getApp().getBasket();
        List<Position> positions = basket.getPositions();
        List<Position> articlePositions = new ArrayList<>();
        for (Position position : positions) {
            if (position instanceof ArticlePosition) {
                Article article = ((ArticlePosition) position).getArticle();
                if (article != null && article.isAvailable()) {
                    articlePositions.add(position);
                }
            }
        }
        return articlePositions;
    }
}
