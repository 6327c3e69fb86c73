/*
 * Routes app events for the non-tablet root screen. handleEvent picks a handler by the event's
 * runtime type. An OpenQuickSearchEvent opens the quick-add screen and a ShowAssortmentEvent opens
 * the assortment list, each by pushing an Intent onto the NavigationController given at
 * construction. Any other event type is passed to the parent handler.
 */
package com.pelmeria.wholesale.event.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenQuickSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.wholesale.component.catalog.AssortmentViewController;
import com.pelmeria.wholesale.component.catalog.ShowAssortmentEvent;
import com.pelmeria.wholesale.component.search.QuickAddViewController;

public class WHRootEventHandler implements EventHandler {

	private static final String CLASS_NAME = WHRootEventHandler.class.getSimpleName();
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	private Context _context;

	private NavigationController _navController;

	/**
	 * Fallback for events this class does not handle; may be null, in which case handleEvent
	 * returns false for them.
	 */
	private EventHandler _parentEventHandler;

	public WHRootEventHandler(Context context, NavigationController navController, EventHandler parentEventHandler) {
		super();
		this._context= context;
		this._navController = navController;
		this._parentEventHandler = parentEventHandler;
	}

	@Override
	public boolean handleEvent(Event event) {
		boolean handled = false;

		if (event instanceof OpenQuickSearchEvent) {
			OpenQuickSearchEvent openQuickSearchMessage = (OpenQuickSearchEvent) event;
			handled = handleOpenQuickSearchEvent(openQuickSearchMessage);
		}else if (event instanceof ShowAssortmentEvent) {

			ShowAssortmentEvent showAssortmentMessage =  (ShowAssortmentEvent)event;
			handled  = handleShowAssortmentEvent(showAssortmentMessage);
		}

		// if not handled try again at parent event handler
		if (!handled && _parentEventHandler != null) {
			handled = _parentEventHandler.handleEvent(event);
		}

		return handled;
	}

	public Context getContext() {
		return _context;
	}

	public NavigationController getNavController() {
		return _navController;
	}

	protected boolean handleOpenQuickSearchEvent(OpenQuickSearchEvent event) {
		if (LOG_DEBUG) {
			Log.d("IFXShop", CLASS_NAME + ".handleOpenQuickSearchEvent: " + event);
		}
		// The intent carries the ".VIEW" category and the event's track context under
		// "trackContext"; the assortment intent built below carries neither.
		Intent intent = new Intent(getContext(), QuickAddViewController.class).addCategory("com.pelmeria.intent.category.VIEW");
		intent.putExtra("trackContext", event.getTrackContext());

		NavigationController navController = getNavController();
		navController.addViewController(intent);

		// Always true, so an OpenQuickSearchEvent never reaches the parent handler.
		return true;
	}

	protected boolean handleShowAssortmentEvent(ShowAssortmentEvent message) {

		Intent listIntent = new Intent(getContext(), AssortmentViewController.class);
		getNavController().addViewController(listIntent);

		// Always true, so the parent handler never sees a ShowAssortmentEvent.
		return true;
	}
}
