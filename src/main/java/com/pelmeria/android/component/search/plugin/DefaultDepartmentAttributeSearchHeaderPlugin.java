/*
 * Connects a DepartmentAttributeSearchHeaderView to a phone list screen. It wires the header, a
 * pull-down listener and keyboard hiding on scroll, and maps back presses and two options menu
 * entries onto the header's modes. Filtering starts lazily: the first Filter tap runs an initial
 * search on the model and queues a StartFilterEvent on a WaitForAttributeSearchExecutor, and later
 * taps just show the attribute list. assemble creates the header view, init must run before the
 * other methods, and a model must be set before filtering starts.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.pulldown.PullDownUtil;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;
import com.pelmeria.android.component.search.attribute.event.StartFilterEvent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.util.WaitForAttributeSearchExecutor;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = DepartmentAttributeSearchHeaderPlugin.class)
public class DefaultDepartmentAttributeSearchHeaderPlugin implements DepartmentAttributeSearchHeaderPlugin,
        ComponentAssembly {

    /**
     * Item ids for the Filter and Done entries added in onPrepareOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    private static final int MENU_FILTER = 101;
    private static final int MENU_DONE = 102;

    @Inject
    private Context _context;

    private DepartmentAttributeSearchHeaderPluginEventHandler _eventHandler;
    private DepartmentAttributeSearchHeaderView _headerView;
    private AttributeSearchModel _attributeSearchModel;
    private DepartmentAttributeSearchPhonePullDownListener _pullDownListener;
    private WaitForAttributeSearchExecutor _waitForAttributeSearchExecutor;
    /**
     * Set after the first initial search. It makes Filter show the list instead of searching
     * again, and makes a model swap restart filtering.
     */
    private boolean _isFilteringStarted = false;

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        _headerView = factory.create(DepartmentAttributeSearchHeaderView.class);
    }

    @Override
    public void init(final ListView listView, final TouchEventRelativeLayout touchEventRelativeLayout,
            final EventHandler eventHandler, final TrackContext context, final ViewController viewController) {
        // The outer handler is wrapped with the track context, and the header receives only the
        // wrapped handler.
        _eventHandler = new DepartmentAttributeSearchHeaderPluginEventHandler(eventHandler, context);
        _headerView.init(_eventHandler, touchEventRelativeLayout, viewController);
        _pullDownListener = new DepartmentAttributeSearchPhonePullDownListener(_headerView);
        _eventHandler.setHeaderView(_headerView);
        listView.setOnScrollListener(new HideKeyboardOnScrollListener(_context));
        PullDownUtil.connectPullDownListener(_context, touchEventRelativeLayout, listView, _pullDownListener);
    }

    @Override
    public void setSearchBarAlwaysVisible(final boolean showAlways) {
        _headerView.setAlwaysShowSearchBar(showAlways);
    }

    @Override
    public void onDisappear(final ViewControllerTransition pendingTransition) {
        // The header collapses to compact only when this controller is being removed, not on other
        // transitions.
        if (pendingTransition == ViewControllerTransition.REMOVING) {
            _headerView.compact();
        }
    }

    @Override
    public void hideKeyboard() {
        ((SearchView) _headerView.getSearchView()).clearFocus();
    }

    @Override
    public boolean onBackPressed() {
        // Back first steps from editing to the list, then from the list to the expanded header. It
        // returns false in any other mode so the host handles back.
        if (_headerView.isEditing()) {
            _headerView.showAttributeList();
            return true;
        } else if (_headerView.isAttributeListShown()) {
            closeListOrEditMode();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for every item, including ids this switch does not handle.
        switch (item.getItemId()) {
            case MENU_FILTER:
                if (_isFilteringStarted) {
                    _headerView.showAttributeList();
                } else {
                    startFilteringInternal();
                }
                break;
            case MENU_DONE:
                if (_headerView.isEditing() || _headerView.isAttributeListShown()) {
                    closeListOrEditMode();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Done is offered while editing or while the list is shown, Filter in compact or expanded
        // mode, and nothing in any other mode.
        if (_headerView.isEditing() || _headerView.isAttributeListShown()) {
            menu.add(Menu.NONE, MENU_DONE, 0, R.string.Done)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else if (_headerView.isCompact() || _headerView.isExpanded()) {
            menu.add(Menu.NONE, MENU_FILTER, 0, R.string.filter)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public void setAttributeSearchModel(final AttributeSearchModel attributeSearchModel) {
        // When the instance changes, the old model stops feeding the executor. If filtering had
        // started, it restarts on the new model so a StartFilterEvent fires for it. The header and
        // pull-down listener receive the model on every call, even when it is the same instance.
        if (_attributeSearchModel != attributeSearchModel) {
            if (_attributeSearchModel != null) {
                _attributeSearchModel.removeObserver(_waitForAttributeSearchExecutor);
            }
            _attributeSearchModel = attributeSearchModel;
            if (_isFilteringStarted) {
                startFilteringInternal();
            }
        }
        _headerView.setAttributeSearchModel(_attributeSearchModel);
        _pullDownListener.setAttributeSearchModel(_attributeSearchModel);
    }

    @Override
    public void setDepartment(final Department department) {
        _headerView.setDepartment(department);
    }

    @Override
    public void showKeyboard() {
        ((SearchView) _headerView.getSearchView()).setIconified(false);
    }

    @Override
    public void startFiltering() {
        // The public entry runs the initial search without queuing a StartFilterEvent.
        startFiltering(null);
    }

    private void closeListOrEditMode() {
        _headerView.expand();
    }

    private void startFilteringInternal() {
        // Captured in a local so the event carries the model that was current when filtering was
        // requested, even if the field is replaced later.
        final AttributeSearchModel attributeSearchModel = _attributeSearchModel;
        startFiltering(new Runnable() {
            @Override
            public void run() {
                StartFilterEvent startFilterEvent = new StartFilterEvent(attributeSearchModel);
                _eventHandler.handleEvent(startFilterEvent);
            }
        });
    }

    private void startFiltering(final Runnable runAfterAttributeListInit) {
        final AttributeSearchModel attributeSearchModel = _attributeSearchModel;
        // A fresh executor is created for each start, and the runnable is queued on it before
        // doInitialSearch is called.
        _waitForAttributeSearchExecutor = new WaitForAttributeSearchExecutor(attributeSearchModel);
        if (runAfterAttributeListInit != null) {
            _waitForAttributeSearchExecutor.execute(runAfterAttributeListInit);
        }

        attributeSearchModel.doInitialSearch();
        _isFilteringStarted = true;
    }
}
