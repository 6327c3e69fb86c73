package com.pelmeria.android.event.events

import android.content.Intent
import com.pelmeria.android.event.Event

/**
 * Opens what the intent names: a view controller when the intent has the category
 * "com.pelmeria.intent.category.VIEW", otherwise an activity.
 */
class IntentEvent(val intent: Intent) : Event
