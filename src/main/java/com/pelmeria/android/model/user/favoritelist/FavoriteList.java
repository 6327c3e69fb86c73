/*
 * Stores the article ids a user marked as favourite, as one model per user id held by the model
 * manager; create, exists and load all use that user id under FAVORITE_LIST. The shown edits never
 * change the id array in place. toggleArticleId checks availability and membership, then
 * addArticleId or removeArticleId builds a new array, sets it on the resource and notifies
 * observers. State changes and edits reach each FavoriteListObserver through a lazily created
 * Observable, which calls onFavoriteListUpdated.
 */
package com.pelmeria.android.model.user.favoritelist;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;

/**
 * Model fuer Listen der favorisierten Ident's
 */
public class FavoriteList extends ResourceModel<com.pelmeria.android.resources.favorites.FavoriteList> {

	/**
	 * Turns the generic update into onFavoriteListUpdated for each observer.
	 */
	public static class Observable extends ResourceModelObservable<FavoriteList, FavoriteListObserver> {

		public Observable(FavoriteList model) {
			super(model);
		}
		
		@Override
		public void notifyModelUpdated(FavoriteListObserver observer, FavoriteList model) {
			observer.onFavoriteListUpdated(model);
		}
	}

	// Member Variablen 

	private Observable _observable;
	
	// Overriding
	
	@Override
	protected void onStateChanged(ResourceModelState newState) {
		getObservable().notifyOnStateChanged(newState);
	}

	// API
	
	public static FavoriteList create(final Ident userId) {
		
		// den Modell Manager referenzieren
		ResourceModelManager modelManager = CoreService.INSTANCE.getModels();
		com.pelmeria.android.resources.favorites.FavoriteList resource = new com.pelmeria.android.resources.favorites.FavoriteList();
		
		// The user id itself serves as the model id, which is why exists and load can find the
		// list again by the same user id.
		FavoriteList created = (FavoriteList) modelManager.createModel(ResourceId.FAVORITE_LIST, userId, resource);
		return created;
		
	}
	
	public static boolean exists(Ident userId) {
		
		// den Modell Manager referenzieren
		ResourceModelManager modelManager = CoreService.INSTANCE.getModels();
		
		return modelManager.existsModel(ResourceId.FAVORITE_LIST, userId);
		
	}
	
	public static FavoriteList load(final Ident userId) {
		
		// den Modell Manager referenzieren
		ResourceModelManager modelManager = CoreService.INSTANCE.getModels();
		
		FavoriteList favoriteList = (FavoriteList) modelManager.getModel(ResourceId.FAVORITE_LIST, userId);
		return favoriteList;
		
	}
	
	public void addObserver(FavoriteListObserver observer, boolean observerIsInitializing) {
		getObservable().addObserver(observer, observerIsInitializing);
	}
	
	/**
	 * Linear scan using equals called on articleId, so articleId must not be null.
	 */
	public boolean containsArticleId(Ident articleId) {
		
		Ident[] articleIds = getArticleIds();
		
		for (Ident curArticleId : articleIds) {
			if (articleId.equals(curArticleId)) return true;
		}
		
		return false;
		
	}
	
	public Ident[] getArticleIds() {
		
		// The empty-array default lets containsArticleId and addArticleId work before a resource
		// instance exists.
		Ident[] ret = new Ident[0];
		com.pelmeria.android.resources.favorites.FavoriteList instance = getInstance();
		if (instance != null) {
			ret = instance.getArticleIds();
		}
		return ret;
		
	}
	
	public Observable getObservable() {
		
		if (_observable == null) {
			_observable = new Observable(this);
		}
		
		return _observable;
		
	}
	
	public void removeObserver(FavoriteListObserver observer) {
		getObservable().removeObserver(observer);
	}
	
	public void toggleArticleId(Ident articleId) {
		// Edits happen only when the model is available; otherwise the request is dropped and a
		// warning with the current state is logged.
		if (isAvailable()) {
			if (containsArticleId(articleId)) {
				removeArticleId(articleId);
			} else {
				addArticleId(articleId);
			}
		} else {
			Log.w("IFXShop", "FavoriteList is not available, current state: " + getState());
		}
	}
	
	public void clear() {
		com.pelmeria.android.resources.favorites.FavoriteList instance = getInstance();
		if (instance != null) {
			instance.setArticleIds(new Ident[0]);
		}
		// Observers are notified even when there is no instance and nothing was cleared.
		getObservable().notifyObservers();
	}

	// Interne Methoden	
	
	private void addArticleId(Ident articleId) {
		// Guards against duplicates; for example, adding c to [a, b] copies both into a new array
		// of length 3 and appends c, giving [a, b, c].
		if (!containsArticleId(articleId)) {
			Ident[] articleIds = getArticleIds();
			int numArticleIds = articleIds.length;
			Ident[] newArticleIds = new Ident[numArticleIds + 1];
			System.arraycopy(articleIds, 0, newArticleIds, 0, numArticleIds);
			newArticleIds[numArticleIds] = articleId;
			getInstance().setArticleIds(newArticleIds);
			_observable.notifyObservers();
		}
	}
	
	private void removeArticleId(Ident articleId) {
		if (containsArticleId(articleId)) {
			Ident[] articleIds = getArticleIds();
			// Assumes articleId occurs exactly once, which addArticleId ensures; for example,
			// removing b from [a, b, c] allocates length 2 and copies a, then c.
			int newLength = articleIds.length - 1;
			Ident[] newArticleIds = new Ident[newLength];
			int i = 0;
			for (Ident curArticleId : articleIds) {
				if (!curArticleId.equals(articleId)) 
					newArticleIds[i++] = curArticleId;
			}
			getInstance().setArticleIds(newArticleIds);
			_observable.notifyObservers();
		}
	}
	
}
