/*
 * Drives a horizontal list of quick-access cells whose contents depend on the current user role.
 * Assembly creates the item-model factory, the list UI and the list style. setParentViewController
 * then hooks appearance callbacks, makes the parent the event fallback and registers for role
 * updates. Each role update or configuration change rebuilds the cells for the current role. Item
 * clicks are turned into the cell's own trackable event before they go to the parent, and
 * onDestroy removes the role observer again.
 */
package com.pelmeria.wholesale.component.world.legacy;

import android.content.res.Configuration;

import com.pelmeria.android.App;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.HorizontalListUI;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessController;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessItemModel;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessItemModelFactory;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessListStyle;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

import java.util.ArrayList;
import java.util.List;

public class LegacyQuickAccessController implements QuickAccessController, ComponentAssembly, LifecycleListener, RoleObserver, EventHandler {

    /**
     * A single backing list that is cleared and refilled on every update and handed to the list UI
     * each time.
     */
    private List<ItemModel> _quickAccessCells;
    /**
     * Current list style; applyStyle replaces it, and it is reapplied to the list UI whenever it
     * changes.
     */
    private ListStyle _listStyle;

    @Inject
    private ComponentFactory _factory;

    private HorizontalListUI _listUI;
    private EventHandler _eventHandler;

    /**
     * Last role received from the account; while it is null, updateView does nothing.
     */
    private Role _role;

    private QuickAccessItemModelFactory _itemModelFactory;

    public LegacyQuickAccessController() {
        _quickAccessCells = new ArrayList<>();
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _itemModelFactory = factory.create(QuickAccessItemModelFactory.class);

        _listUI = factory.create(HorizontalListUI.class);
        // The controller receives the list's events itself so it can rewrite item clicks before
        // passing them on.
        _listUI.setEventHandler(this);

        _listStyle = factory.create(QuickAccessListStyle.class);
        // This needs _listUI to exist already, which is why the list UI is created first.
        applyListStyle();
    }

    @Override
    public ComponentUI getListUI() {
        return _listUI;
    }

    @Override
    public void applyStyle(ListStyle style) {
        _listStyle = style;
        applyListStyle();
    }

    @Override
    public void onAppear() {

    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void onDestroy() {
        // Undoes the observer registration made in setParentViewController.
        App.getInstance().getAccount().removeRoleObserver(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the cells by asking the factory again for the current role.
        updateView();
    }

    @Override
    public void onRoleUpdated(Role role) {
        _role = role;
        updateView();
    }

    @Override
    public void setParentViewController(ViewController parentViewController) {
        parentViewController.addOnAppearanceListener(this);

        // The parent becomes the handler for translated clicks and the fallback for every other
        // event.
        _eventHandler = parentViewController;

        // Register role observer
        App.getInstance().getAccount().addRoleObserver(this, true);
    }

    @Override
    public boolean handleEvent(Event e) {

        boolean handled = false;

        if(e instanceof ItemClickEvent) {

            // Clicked models must be QuickAccessItemModel instances, because the cast requires it.
            QuickAccessItemModel itemModel = (QuickAccessItemModel) ((ItemClickEvent) e).getModel();
            TrackableEvent nativeEvent = itemModel.getEvent();
            // The forwarded event is tagged with the World tracking context.
            nativeEvent.setTrackContext(getTrackContext());

            // If the parent does not handle the translated event, the original click is offered to
            // it below.
            handled = _eventHandler.handleEvent(nativeEvent);
        }

        if(!handled && _eventHandler != null) {
            handled = _eventHandler.handleEvent(e);
        }

        return handled;
    }

    private void updateView() {

        // Without a role there is nothing to build, so the list keeps its previous models.
        if(_role == null) {
            return;
        }

        _quickAccessCells.clear();
        _quickAccessCells.addAll(_itemModelFactory.getQuickAccessItemModels(_role));

        // The same list instance is passed on every update, now holding the new models.
        _listUI.setModels(_quickAccessCells);
    }

    private void applyListStyle() {
        _listUI.applyStyle(_listStyle);
    }

    private TrackContext getTrackContext() {
        return WHTrackContext.World;
    }

}
