/*
 * Event asking to show availability for a stock id, carrying the view that triggered it. It is not
 * Serializable and keeps a direct reference to that View. The id and the view are fixed at
 * construction, while the track context starts null and can be set later.
 */
package com.pelmeria.android.component.catalog.event;

import android.view.View;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenAvailabilityEvent implements TrackableEvent {
	
	private final View _sourceView;
	private final Ident _stockId;
	private TrackContext _trackContext;

	public OpenAvailabilityEvent(Ident stockId, View sourceView) {
		_stockId = stockId;
		_sourceView = sourceView;
	}

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}
	
	public View getSourceView() {
		return _sourceView;
	}
	
	public Ident getStockId() {
		return _stockId;
	}

}
