/*
 * Persists analytics messages synchronously. On each message it first checks that the engine is
 * enabled and lazily initialized, which needs the analytics domain to be selected. It then marks
 * the message as starting a new session if it comes more than ten minutes after the previous one.
 * Finally it either queues the message in memory while _isTransaction is set or stores it through
 * SyncAnalyticsStorage. Initialization loads the newest stored timestamp and writes the track meta
 * data once.
 */
package com.pelmeria.android.service.analytics.engine;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.Event;
import com.pelmeria.android.service.analytics.model.Hit;
import com.pelmeria.android.service.analytics.model.TrackMetaData;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A synchronous instrumentation of a tracker engine.
 * 
 *
 */
@Product(path = "commerce", productId = TrackerEngine.class)
public class SyncTrackerEngine implements TrackerEngine {

	private static final boolean LOG_DEBUG = App.LOG_DEBUG;
	/**
	 * 1000 * 60 * 10 = 600000 ms; a gap strictly greater than this starts a session, so exactly
	 * 600000 ms does not.
	 */
	private static final int SESSION_TIMEOUT = 1000 * 60 * 10; // 10 mins

	private App _app;
	private SyncAnalyticsStorage _storage;
	private LinkedList<AnalyticsMessage> _queue;
	private boolean _initialized;
	private boolean _isTransaction;
	/**
	 * Starts at 0. With no stored messages, the first message after initialization always gets a
	 * gap above the timeout and so starts a new session.
	 */
	private long _lastTimestamp;
	private boolean _enabled;

	/**
	 * Default constructor.
	 */
	public SyncTrackerEngine() {
		_enabled = true;
		_app = App.getInstance();
		_storage = new SyncAnalyticsStorage();
		_queue = new LinkedList<AnalyticsMessage>();
	}

	@Override
	public void sendMessage(AnalyticsMessage message) {
		if (isInitialized()) {
			long timeStampDiff = message.getTimestamp() - _lastTimestamp;
			if (timeStampDiff > SESSION_TIMEOUT) {
				// new session started
				message.setStartsNewSession(true);
			}
			// Updated before storing, so a message later dropped by store's null checks still
			// counts towards session timing.
			_lastTimestamp = message.getTimestamp();

			if (_isTransaction) {
				_queue.add(message);
			} else {
				store(message);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		_enabled = enabled;
	}

	/**
	 * Load the timestamp.
	 */
	protected void initLastTimeStamp() {
		// Takes the largest timestamp among stored messages; an empty result or a failed load
		// leaves _lastTimestamp unchanged.
		ArrayList<AnalyticsMessage> messages;
		messages = _storage.loadAllAnalyticsMessagesSynchronously();

		for (AnalyticsMessage message : messages) {
			long timestamp = message.getTimestamp();
			if (timestamp > _lastTimestamp) {
				_lastTimestamp = timestamp;
			}
		}
	}

	/**
	 * Create meta data for the track messages, and store it in the data base.
	 */
	protected void setupMetaData() {
		TrackMetaData data;

		data = new TrackMetaData(App.getInstance().getDevice().getApplicationVersion());
		Log.i("IFXShop", "storing meta data: " + data);

		// Meta data goes under a singleton ident of kind 107, while each message gets a freshly
		// created ident of kind 106.
		Ident ident = _app.getIdentFactory().createSingleton(107);
		_storage.storeAnalyticsMetaData(ident, data);
	}

	/**
	 * Store some analytics message. Just puts the item, if it passes assertion
	 * checks, to the data base storage.
	 * 
	 * @param message
	 *            The message to store.
	 */
	protected void store(AnalyticsMessage message) {
		Log.i("IFXShop", "SyncTrackerEngine.store(): " + message);

		// perform assertions
		if (message instanceof Hit) {
			Hit hit = (Hit) message;

			IfxAssert.debugAssertNotNull(hit.getCategory(), "Missing track category for message: " + message);
			IfxAssert.debugAssertNotNull(hit.getTrackContext(), "Missing track context for message: " + message);
			// The debug assertions may only report, so this check is what actually drops a hit
			// that lacks a category or context.
			if (hit.getCategory() == null || hit.getTrackContext() == null) {
				return;
			}
		}

		if (message instanceof Event) {
			Event event = (Event) message;
			IfxAssert.debugAssertNotNull(event.getAction(), "Missing track action for message: " + message);
			if (event.getAction() == null) {
				return;
			}
		}

		Ident ident = _app.getIdentFactory().create(106);

		_storage.storeAnalyticsMessage(ident, message);
	}

	/**
	 * Initialize once the analytics domain is selected.
	 * 
	 * @return whether the engine is enabled and initialized.
	 */
	private boolean isInitialized() {
		if (!_enabled) {
			return false;
		}
		// Retried on every call until the analytics domain is selected; messages arriving before
		// then are discarded, not queued.
		if (!_initialized) {
			if (CoreService.INSTANCE.getDomains().selectedDomain("analytics") != null) {
				initLastTimeStamp();
				setupMetaData();
				_initialized = true;
			}
		}

		return _initialized;

	}

}
