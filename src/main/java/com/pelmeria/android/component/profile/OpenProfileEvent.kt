/*
 * Trackable event for opening the profile; its track context starts null.
 */
package com.pelmeria.android.component.profile

import com.pelmeria.android.event.TrackableEvent
import com.pelmeria.android.service.analytics.TrackContext

class OpenProfileEvent
	: TrackableEvent
{
	override var trackContext : TrackContext? = null

}
