/*
 * Callback interface through which an observer receives an updated favorite list.
 */
package com.pelmeria.android.model.user.favoritelist;

public interface FavoriteListObserver {
    void onFavoriteListUpdated(FavoriteList favoriteList);
}
