/*
 * Shows one saved position list, identified by an Ident passed in the launching intent, and lets
 * the user switch it into an edit mode. onCreateView reads the id, wires a PositionListView with a
 * cell factory and tracking info, and starts loading the list with this controller as its
 * ListObserver. onListUpdated then stores the list, sets the title, feeds the view and refreshes
 * the menu. The _editing flag is shared state: it drives the list view, toolbar, menu items, back
 * handling and tracking category.
 */
package com.pelmeria.android.component.account.lists;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.ListTypeUtil;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.emptylist.EmptyListUI;
import com.pelmeria.android.util.list.EmptyListViewOnAttachStateChangeListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ListDetailViewController.class)
public class DefaultListDetailViewController extends ViewControllerBase
    implements ListObserver, PositionListEditToolBar.Callback, ListDetailViewController {

  protected static final int MENU_EDIT = 101, MENU_DONE = 102;
  protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

  /**
   * Set only by onListUpdated and null until the first update, which onAppear, onDestroy and
   * updateMenuItems each check for.
   */
  protected PositionList _list;
  protected Ident _listId;
  protected PositionListView _positionListView;
  protected boolean _editing;
  protected ResourceModelObservable _listObservable;
  protected PositionListEditToolBar _toolbar;
  protected MenuItem _editMenuItem;
  protected MenuItem _doneMenuItem;

  @Override
  public void onAppear() {
    super.onAppear();
    if (LOG_DEBUG) {
      Log.d("IFXShop", "ListDetailViewController.onAppear()");
    }

    // Views seen before the list has arrived are not tracked, since the list name is needed.
    if (_list != null) {
      getApp().getTracker().trackAppView(getTrackCategory(), getTrackContext(), _list.getName());
    }
  }

  @Override
  public boolean onBackPressed() {
    // In edit mode Back only leaves edit mode and consumes the press instead of navigating.
    if (_editing) {
      toggleEditMode();
      return true;
    }

    return super.onBackPressed();
  }

  @Override
  public View onCreateBottomBar(LayoutInflater inflater) {
    // Uses _positionListView, so this depends on onCreateView having run first; otherwise the
    // toolbar receives null.
    _toolbar =
        new PositionListEditToolBar(
            getContext(),
            _positionListView,
            this,
            TrackCategory.ListEdit,
            TrackContext.List);
    return _toolbar.getView();
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {
    NavigationController nc = getNavigationController();
    final Bundle extras = getIntent().getExtras();
    if (extras != null) {
      _listId = (Ident) extras.getSerializable(EXTRA_LIST_ID);
    }
    // A missing extras bundle and a missing id both end here, so the screen cannot open without
    // EXTRA_LIST_ID.
    if (_listId == null) {
      throw new IllegalArgumentException("List id parameter must be set");
    }

    View v = inflater.inflate(R.layout.position_list_view, null);
    _positionListView = (PositionListView) v.findViewById(R.id.list);
    CatalogCellFactory cf = Factory.instance.create(CatalogCellFactory.class, getContext());
    cf.init(getActivity(), this);
    // The same list type value goes to the cell factory here and to ListTypeUtil in the tracking
    // getters.
    cf.setListType(256);
    cf.setTrackInfo(getTrackCategory(), getTrackContext());

    _positionListView.setCellFactory(cf);
    _positionListView.setTrackInfo(getTrackCategory(), getTrackContext());
    _positionListView.setNavigationController(nc);

    EmptyListUI emptyListUI = Factory.instance.create(EmptyListUI.class, getContext());
    _positionListView.addOnAttachStateChangeListener(
        new EmptyListViewOnAttachStateChangeListener(emptyListUI.getRoot()));

    setView(v);

    // This controller is passed as the ListObserver, so the loaded list is expected back through
    // onListUpdated or onListUnavailable.
    ShoppingList.load(_listId, this);
    return v;
  }

  @Override
  public void onDestroy() {
    // Stops list callbacks reaching a destroyed controller; skipped when no list was ever
    // received.
    PositionList list = _list;
    if (list != null) {
      list.removeObserver(this);
    }
    super.onDestroy();
  }

  @Override
  public void onListUnavailable(byte[] uid, int reason, int error) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", "list not available anymore");
    }
    // The uid, reason and error are ignored; any unavailable list simply closes this screen.
    getNavigationController().back();
  }

  @Override
  public void onListUpdated(PositionList list) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", "onListUpdated: " + list);
    }

    _list = list;
    String name = list.getName();
    if (name != null) {
      setTitle(name);
    }

    // The menu is refreshed after each update because the Edit item is enabled only while the list
    // has entries.
    _positionListView.setPositionList(_list);
    updateMenuItems();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case MENU_EDIT:
      case MENU_DONE:
        toggleEditMode();
        return false;
    }
    return false;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    _editMenuItem = menu.add(0, MENU_EDIT, 0, R.string.Edit);
    _editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    _doneMenuItem = menu.add(0, MENU_DONE, 1, R.string.Done);
    _doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    updateMenuItems();
    return true;
  }

  @Override
  public void onToolBarActionPerformed() {
    toggleEditMode();
  }

  protected TrackCategory getTrackCategory() {
    // Depends on _editing, so events tracked while editing use the edit category; the context is
    // the same in both modes.
    if (_editing) {
      return ListTypeUtil.getEditTrackCategory(256);
    }

    return ListTypeUtil.getTrackCategory(256);
  }

  protected TrackContext getTrackContext() {
    return ListTypeUtil.getTrackContext(256);
  }

  protected void toggleEditMode() {
    // The flag flips before updateMenuItems so the menu shows the new state; entering selects
    // every row, posts TabBarEvent(false) and shows the toolbar, leaving hides it and posts
    // TabBarEvent(true).
    _editing = !_editing;
    updateMenuItems();
    if (_editing) {
      _positionListView.setEditMode(true);
      _positionListView.getSelectionModel().setAllSelected(true);
      handleEvent(new TabBarEvent(false));
      _toolbar.show();
    } else {
      _positionListView.setEditMode(false);
      _toolbar.hide();
      handleEvent(new TabBarEvent(true));
    }
  }

  protected void updateMenuItems() {
    PositionList list = _list;
    // A list not yet loaded counts as empty, so Edit stays visible but disabled until data
    // arrives; either item is still null if the menu was never prepared.
    boolean isEmpty = list != null ? list.isEmpty() : true;

    if (_editMenuItem != null) {
      _editMenuItem.setVisible(!_editing);
      _editMenuItem.setEnabled(!isEmpty);
    }

    if (_doneMenuItem != null) {
      _doneMenuItem.setVisible(_editing);
    }
  }
}
