package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event
import com.pelmeria.android.model.shop.about.About

/**
 * event class to trigger opening the about page.
 *
 */
class OpenAboutPageEvent (val type: About.InformationType ) : Event {

}
