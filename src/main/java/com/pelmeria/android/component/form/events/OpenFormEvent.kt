package com.pelmeria.android.component.form.events

import com.pelmeria.android.component.form.configuration.model.Form
import com.pelmeria.android.event.Event

/**
 * Event signalling that a Form should be displayed.
 */
class OpenFormEvent
/**
 * Initializes this Event with the Form.
 *
 * @param form
 * the form to display
 */
(
        val form: Form
) : Event
