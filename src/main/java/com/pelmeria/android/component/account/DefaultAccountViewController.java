/*
 * Drives the account screen by assembling a vertical list UI and keeping its rows in step with the
 * account role, price visibility, login session and the shop's About data. Every one of those
 * notifications funnels into updateListItems. That method rebuilds the whole model list through
 * the item-models factory and appends a last-synced row, but only once onCreateView has run.
 * Observers are registered in onCreate and removed in onDestroy, and a diff callback lets the UI
 * match old rows to new ones.
 */
package com.pelmeria.android.component.account;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.account.item.LastSyncedItemModel;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.shop.about.AboutObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.login.LoginListener;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.decor.SkipLastChildDividerItemDecoration;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;
import java.util.Objects;

@Product(path = "commerce", productId = AccountViewController.class)
public class DefaultAccountViewController extends ViewControllerBase implements LoginListener, RoleObserver, AccountViewController, AboutObserver, ComponentAssembly, PriceVisibilityListener {

    /**
     * Default track context stamped on trackable events that pass through here without one, and
     * also used for the screen-view hit.
     */
    private final static TrackContext TRACK_CONTEXT = TrackContext.Account;

    private VerticalListUI _ui;
    protected AccountItemModelsFactory _accountItemModelsFactory;

    /**
     * Never set back to false, so after the first view creation every notification rebuilds the
     * list.
     */
    private boolean _isReady;                               // set to true when view created
    /**
     * Last About delivered by the shop; it is null before loading reports back, after
     * onAboutUnavailable, and after onDestroy.
     */
    private About _about;

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof TrackableEvent) {
            TrackableEvent trackableEvent = (TrackableEvent) event;
            // Only an empty context is filled, so an event that a nested component already tagged
            // keeps its own context.
            if (trackableEvent.getTrackContext() == null) {
                trackableEvent.setTrackContext(TRACK_CONTEXT);
            }
        }

        return super.handleEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {

        setTitle(R.string.account);
        // The flag must be set before updateListItems, or that call does nothing; this first
        // rebuild also picks up any About, role or session change that arrived before the view
        // existed.
        _isReady = true;
        updateListItems();

        return _ui.getRoot();
    }

    //======================== Implementation of ComponentAssembly =============================

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        _ui = factory.create(VerticalListUI.class);
        _ui.setEventHandler(this);

        // diff callback
        _ui.setDiffCallback(createDiffCallback());

        ListStyle style = factory.create(AccountListStyle.class);
        // The divider values are read before they are zeroed. The transparent, zero-size style
        // hides the list's own dividers, and the saved color and size are reused for the
        // decoration added below.
        int dividerColor = style.getDividerColor();
        float dividerSize = style.getDividerSize();
        style.setDividerColor(Color.TRANSPARENT);
        style.setDividerSize(0);
        _ui.applyStyle(style);

        _accountItemModelsFactory = factory.create(AccountItemModelsFactory.class);

        // add custom dividers
        _ui.addItemDecoration(new SkipLastChildDividerItemDecoration(
                LinearLayoutManager.VERTICAL,
                dividerColor,
                dividerSize)
        );
    }

    //============================== Implementation of ViewControllerBase =====================================

    @Override
    public void onAppear() {
        super.onAppear();

        App app = getApp();
        app.getTracker().trackAppView(TrackCategory.Account, TRACK_CONTEXT);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // observing account for role updates
        App app = getApp();
        // Each registration here pairs with a removal in onDestroy; these notifications rebuild
        // the list only once the view exists.
        app.getAccount().addRoleObserver(this, false);

        // Price visibility
        PriceVisibility priceVisibility = app.getUser_2().getPriceVisibility();
        priceVisibility.addPriceVisibilityListener(this);

        app.getLoginService().addLoginListener(this);

        // getting about
        Shop shop = app.getShop();
        // Without a shop, the About stays null and the list is built with no About data.
        if (shop != null) {
            // This controller is passed as the About observer, so the result comes back through
            // onAboutUpdated or onAboutUnavailable.
            shop.loadAbout(this);
        }
    }

    @Override
    public void onDestroy() {
        App app = App.getInstance();

        // removing observers
        app.getAccount().removeRoleObserver(this);

        PriceVisibility priceVisibility = app.getUser_2().getPriceVisibility();
        priceVisibility.removePriceVisibilityListener(this);

        app.getLoginService().removeLoginListener(this);

        // removing about observer
        if (_about != null) {
            // Only an About that was already delivered is detached; if loading never reported
            // back, nothing is removed here.
            _about.removeObserver(this);
            _about = null;
        }
    }

    //============================= Implementation of AboutObserver ============================

    @Override
    public void onAboutUpdated(About about) {
        _about = about;
        updateListItems();
    }

    @Override
    public void onAboutUnavailable(Ident shopId, int state, int error) {
        // Dropping the stale About makes the rebuild pass null to the item-models factory.
        _about = null;
        updateListItems();
    }

    // =============================== implementation of PriceVisibilityListener =========================

    @Override
    public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
        // rebuild the list when visibility changes
        updateListItems();
    }

    // ============================= implementation of LoginListener ===============================

    @Override
    public void onSessionChanged(String session) {
        updateListItems();
    }

    // ============================= implementation of RoleObserver ===============================

    @Override
    public void onRoleUpdated(Role role) {
        updateListItems();
    }

    //============================== Simple methods ====================================

    protected void updateListItems() {
        // Notifications that come before onCreateView are ignored here and are covered by the
        // rebuild that onCreateView triggers.
        if (_isReady) {
            setModels(createItemModels());
        }
    }

    protected List<ItemModel> createItemModels() {
        List<ItemModel> models = _accountItemModelsFactory.create(_about);
        // Appends to the factory's list, so the factory must return a list that accepts add; the
        // last-synced row ends up after every section.
        models.add(createLastSyncedItemModel());

        return models;
    }

    protected void setModels(List<ItemModel> models) {
        _ui.setModels(models);
    }

    protected ItemModel createLastSyncedItemModel() {
        return new LastSyncedItemModel();
    }

    protected DiffUtil.ItemCallback<ItemModel> createDiffCallback() {
        return new DiffUtil.ItemCallback<ItemModel>() {
            @Override
            public boolean areItemsTheSame(@NonNull ItemModel oldItem, @NonNull ItemModel newItem) {
                // Two-line rows are matched by icon and title, so a changed subtitle keeps the
                // same row and shows up as a content change; the old item's title must not be null
                // here.
                if (oldItem instanceof TwoLinesItemModel &&
                        newItem instanceof TwoLinesItemModel) {
                    TwoLinesItemModel oldTwoLines = (TwoLinesItemModel) oldItem;
                    TwoLinesItemModel newTwoLines = (TwoLinesItemModel) newItem;

                    return oldTwoLines.iconId == newTwoLines.iconId &&
                            oldTwoLines.title.equals(newTwoLines.title);
                } else if (oldItem instanceof SectionHeaderModel &&
                        newItem instanceof SectionHeaderModel) {
                    SectionHeaderModel oldHeader = (SectionHeaderModel)oldItem;
                    SectionHeaderModel newHeader = (SectionHeaderModel)newItem;

                    // Headers match by title, and Objects.equals lets two null titles match.
                    return Objects.equals(oldHeader.title, newHeader.title);
                } else if (oldItem instanceof LastSyncedItemModel &&
                        newItem instanceof LastSyncedItemModel) {
                    // Any two last-synced rows are treated as one row, and areContentsTheSame
                    // reports them unchanged.
                    return true;
                } else {
                    // Mixed kinds and any other item kind never match, so such rows are replaced
                    // rather than updated.
                    return false;
                }
            }

            @Override
            public boolean areContentsTheSame(@NonNull ItemModel oldItem, @NonNull ItemModel newItem) {
                // only two-line items can differ in content
                if (oldItem instanceof TwoLinesItemModel &&
                        newItem instanceof TwoLinesItemModel) {
                    TwoLinesItemModel oldTwoLines = (TwoLinesItemModel) oldItem;
                    TwoLinesItemModel newTwoLines = (TwoLinesItemModel) newItem;

                    // For example, the same icon and title with a different subtitle gives false
                    // here, so only that row is rebound.
                    return oldTwoLines.iconId == newTwoLines.iconId &&
                            Objects.equals(oldTwoLines.title, newTwoLines.title) &&
                            Objects.equals(oldTwoLines.subtitle, newTwoLines.subtitle);
                } else {
                    // Other kinds that passed areItemsTheSame are taken as unchanged.
                    return true;
                }
            }
        };
    }
}
