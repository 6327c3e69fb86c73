/*
 * Handles long clicks in an adapter view by opening a context menu with a single item that toggles
 * the clicked article in the user's favorite list and saves the list. The item's label depends on
 * whether the article is already a favorite. The item starts disabled and is enabled when the
 * favorite list reports an update to this listener. init must run before a long click, because its
 * context is used to build the menu.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A default long click listener for articles that offers to add the article to or remove it from
 * the favorites.
 */
@Product(path = "commerce", productId = ArticleLongClickListener.class)
public class DefaultArticleLongClickListener implements FavoriteListObserver, ArticleLongClickListener {
  
  private Context _context;
  /**
   * Holds the item of the most recently opened menu. It is replaced on every long click on an
   * article.
   */
  private MenuItem _addToFavoritesItem;
  
  @Override
  public void init(Context context) {
    _context = context;
  }

  @Override
  public void onFavoriteListUpdated(FavoriteList favoriteList) {
    // Enables the latest menu's item once the favorite list reports an update.
    _addToFavoritesItem.setEnabled(true);
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    Object object = parent.getItemAtPosition(position);
    // A non-article row is only logged. Returning true still consumes the click, so no other
    // handler reacts to it.
    if (!(object instanceof Article)) {
      Log.w("IFXShop", "Unsupported model: " + object);
      return true;
    }
    
    final Article article = (Article) object;
    final Ident articleId = article.getId();
    final FavoriteList favoriteList = App.getInstance().getUser_2().getFavoriteList();
    // The label is chosen before any toggle. For example, an article already in the list shows
    // remove_from_favorites.
    boolean isFavorite = favoriteList.containsArticleId(articleId);
    final ContextMenu contextMenu = new ContextMenu(_context);
    int stringId = isFavorite ? R.string.remove_from_favorites : R.string.add_to_favorites;
    _addToFavoritesItem = contextMenu.add(stringId);
    _addToFavoritesItem.setEnabled(false);
    // Registering as an observer is what later enables the item, through onFavoriteListUpdated.
    favoriteList.addObserver(DefaultArticleLongClickListener.this, true);
    _addToFavoritesItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public void onMenuItemClicked(MenuItem menuItem) {
        // Toggling and then saving stores the change; toggling adds the article if it is absent
        // and removes it if it is present.
        favoriteList.toggleArticleId(articleId);
        favoriteList.save();
      }
    });
    contextMenu.createDialog().show();
    
    // true marks the long click as handled in every path.
    return true;
  }

}
