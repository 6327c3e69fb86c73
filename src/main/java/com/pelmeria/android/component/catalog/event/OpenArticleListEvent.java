/*
 * Event asking for a titled list of articles, given as an array of ids. All three fields go
 * through default serialization, and the track context stays null until setTrackContext is called.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

/** Used when user wants to open an article list view. */
public class OpenArticleListEvent implements TrackableEvent, Serializable {

	private static final long serialVersionUID = 1L;

	private Ident[] _articleIds;
	private String _title;
	private TrackContext _trackContext;

	public OpenArticleListEvent(Ident[] articleIds, String title) {
		// The array is kept and later returned by reference, without copying, so later changes by
		// the caller show up in the event.
		_articleIds = articleIds;
		_title = title;
	}

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each id, or "null" when the array itself is null.
		return "OpenArticleListEvent [_articleIds="
				+ Arrays.toString(_articleIds) + ", _title=" + _title + "]";
	}

	public Ident[] getArticleIds() {
		return _articleIds;
	}

	public String getTitle() {
		return _title;
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();

		// no transient serializable fields realized here
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();

		// no transient serializable fields realized here
	}

}
