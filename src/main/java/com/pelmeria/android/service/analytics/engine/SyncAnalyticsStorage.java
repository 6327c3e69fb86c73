package com.pelmeria.android.service.analytics.engine;

import android.util.Log;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.ResourcesListenerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.TrackMetaData;
import com.pelmeria.android.service.core.CoreService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sync storage to access the shop resource DB for storing and loading
 * analytics messages.
 * 
 *
 */
public class SyncAnalyticsStorage {

	private static final boolean LOG_DEBUG = false;

	/**
	 * One listener instance is shared by every store call.
	 */
	private ResourcesListenerBase _resourcesListener = new ResourcesListenerBase();

	/**
	 * Load all analytics messages from the data base.
	 * 
	 * @return list of all cached hits to be sent down.
	 */
	public ArrayList<AnalyticsMessage> loadAllAnalyticsMessagesSynchronously() {

		ArrayList<AnalyticsMessage> result;
		result = new ArrayList<AnalyticsMessage>();

		// Any failure is caught and logged, including a null map from the load. The caller gets an
		// empty or partly filled list, never null.
		try {
			HashMap<Ident, Object> messages = CoreService.INSTANCE.getResourceManager()
					.loadAllInstancesSynchronously(106, null);

			// HashMap iteration order is unspecified, so the list is in neither storage order nor
			// timestamp order.
			for (Ident ident : messages.keySet()) {
				result.add((AnalyticsMessage) messages.get(ident));
			}
		} catch (Exception e) {
			Log.e("IFXShop", "Could not load analytics messages: " + e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Store some analytics messages in the data base.
	 * 
	 * @param message
	 */
	public void storeAnalyticsMessage(Ident ident, AnalyticsMessage message) {

		// Only CoreException is caught here. Any other exception reaches the caller.
		try {
			CoreService.INSTANCE.getResourceManager().storeInstance(106, ident, message,
					_resourcesListener, null);
		} catch (CoreException e) {
			Log.e("IFXShop", "Could not store analytics message: " + e.getMessage(), e);
		}
	}

	/**
	 * Store some meta data necessary for the storable tracker queue.
	 * 
	 * @param data
	 *            The meta data to store.
	 */
	public void storeAnalyticsMetaData(Ident ident, TrackMetaData data) {
		try {
			CoreService.INSTANCE.getResourceManager().storeInstance(107, ident, data,
					_resourcesListener, null);
		} catch (CoreException e) {
			Log.e("IFXShop", "Could not store analytics hit: " + e.getMessage(), e);
		}
	}
}
