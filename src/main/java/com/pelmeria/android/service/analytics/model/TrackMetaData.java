package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * An internal class for providing necessary metadata for serialization.
 *
 */
public class  TrackMetaData {
	@SerializableField(position = 0, type = 13)
	private String _appVersion;

	@SerializableField(position = 1, type = 13)
	private String _userAgent;
	
	public TrackMetaData() {
		// Keep this constructor here, since it is needed for deserialization
	}
	
	public TrackMetaData(String appVersion) {
		_appVersion = appVersion;
		// Read from the "http.agent" system property at construction. It is null when that
		// property is unset, and the no-arg constructor leaves both fields null.
		_userAgent = System.getProperty("http.agent");
	}

	@Override
	public String toString() {
		return "TrackMetaData [appVersion=" + _appVersion + ", userAgent="
				+ _userAgent + "]";
	}
}
