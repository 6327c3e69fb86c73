/*
 * Screen controller that shows the user's favorite articles in a list. onCreateView inflates the
 * layout and wires up a catalog cell factory, an adapter, and click and long-click listeners. It
 * then registers as observer of the user's favorite list. Each update notification replaces the
 * adapter's data with the current article ids, and onAppear reports a tracking view before the
 * base class runs.
 */
package com.pelmeria.android.component.favorites;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.ArticleLongClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Arrays;

@Product(path = "commerce", productId = FavoriteListViewController.class)
public class DefaultFavoriteListViewController extends ViewControllerBase implements FavoriteListObserver, FavoriteListViewController {

  private static final boolean LOG_DEBUG = App.LOG_DEBUG;

  /**
   * Set in onCreateView and read by onFavoriteListUpdated, so notifications must not arrive before
   * the view has been created.
   */
  private CatalogCellAdapter _adapter;

  @Override
  public String getTitle() {
    return getContext().getString(R.string.favorites);
  }

@Override
public boolean handleEvent(Event event) {
	return super.handleEvent(event);
}

@Override
  public void onAppear() {
    getApp().getTracker().trackAppView(TrackCategory.Favorites, TrackContext.Favorites);

    super.onAppear();
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {
    final View layout = inflater.inflate(R.layout.favorite_list_view, null);

    final ListView listView = (ListView) layout.findViewById(R.id.list);

    // The cell factory is created with the screen's context and tagged with the favorites tracking
    // category and context, matching what onAppear reports.
    CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
    cellFactory.init(getActivity(), this);
    // list type of the favorites list
    cellFactory.setListType(8);
    cellFactory.setTrackInfo(TrackCategory.Favorites, TrackContext.Favorites);

    _adapter = new CatalogCellAdapter(getContext());
    _adapter.setCellFactory(cellFactory);

    listView.setAdapter(_adapter);
    listView.setOnItemClickListener(new CatalogOnItemClickListener(this, TrackContext.Favorites));
    final ArticleLongClickListener onArticleLongClickListener = Factory.instance.create(ArticleLongClickListener.class, getContext());
    onArticleLongClickListener.init(getContext());
    listView.setOnItemLongClickListener(onArticleLongClickListener);

    // Registration comes last because onFavoriteListUpdated dereferences _adapter, which is
    // assigned above.
    FavoriteList favoriteList = getApp().getUser_2().getFavoriteList();
    favoriteList.addObserver(this, true);

    return layout;
  }

  @Override
  public void onFavoriteListUpdated(FavoriteList favoriteList) {
    if (LOG_DEBUG) {
      Log.d("IFXShop", "onFavoriteListUpdated: " + Arrays.toString(favoriteList.getArticleIds()));
    }
    // Rebuilds the adapter contents from scratch on each notification. It passes an empty list
    // first and the favorite article ids second, in the favorite list's own order.
    _adapter.setData(new ArrayList<>(), Arrays.asList(favoriteList.getArticleIds()));
  }

  protected CatalogCellAdapter getAdapter() {
    return _adapter;
  }

}
