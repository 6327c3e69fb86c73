/*
 * Event type with no payload, tied to showing an assortment.
 */
package com.pelmeria.wholesale.component.catalog

import com.pelmeria.android.event.Event

class ShowAssortmentEvent : Event
