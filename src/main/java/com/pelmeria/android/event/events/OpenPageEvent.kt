package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event
import com.pelmeria.android.resources.page.Page

/**
 * Opens a content page.
 */
class OpenPageEvent(val page: Page) : Event
