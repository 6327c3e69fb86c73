package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * Base class for all AnalyticsMessage serializable classes. An AnalyticsMessage is an object
 * which gets sent from a client to a server and contains some useful information to be analyzed
 * later.
 */
@PolymorphicObject(classes = { AppView.class, Event.class, Transaction.class }) 
public abstract class AnalyticsMessage implements Polymorphic {
	
	// Serialized positions are numbered within each declaring class, so every subclass starts
	// again at 0.
	@SerializableField(position = 0, type = 0) 
	private boolean _startsNewSession;

	@SerializableField(position = 1, type = 10) 
	private long _timestamp;

	@SerializableField(position = 2, type = 6) 
	private int _shopId;
	
	public AnalyticsMessage() {
		// Every subclass constructor runs this, so a message is stamped in epoch milliseconds when
		// it is created, not when it is sent; setTimestamp replaces the value.
		_timestamp = System.currentTimeMillis();
	}
	
	@Override
	public String toString() {
		// shopId is not included in this text.
		return "startsNewSession=" + _startsNewSession + ", timestamp=" + _timestamp;
	}
	
	public int getShopId() {
		return _shopId;
	}

	public long getTimestamp() {
		return _timestamp;
	}

	public boolean isStartsNewSession() {
		return _startsNewSession;
	}
	
	public void setShopId(int shopId) {
		_shopId = shopId;
	}

	/**
	 * Should be set to true for the event which should trigger the creation of a new session.
	 */
	public void setStartsNewSession(boolean startsNewSession) {
		_startsNewSession = startsNewSession;
	}
	
	public void setTimestamp(long timestamp) {
		_timestamp = timestamp;
	}
}
