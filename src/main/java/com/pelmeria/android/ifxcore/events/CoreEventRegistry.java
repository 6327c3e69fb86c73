/*
 * Lets callers register a listener to be told of fatal data errors.
 */
package com.pelmeria.android.ifxcore.events;

public interface CoreEventRegistry {
	void observeFatalDataErrors(FatalDataErrorListener fatalDataErrorListener);
}
