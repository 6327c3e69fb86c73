package com.pelmeria.android.common.order.delivery;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * Header row above the lines of one delivery. With an event the row can be tapped and raises it.
 */
public class DeliveryHeaderItemModel extends ItemModelBase {

    public final String title;
    /** May be null. */
    public final String subtitle;
    /** Raised on a tap; null makes the row inert. */
    public final Event event;

    public DeliveryHeaderItemModel(String title, String subtitle) {
        this(title, subtitle, null);
    }

    public DeliveryHeaderItemModel(String title, String subtitle, Event event) {
        this.title = title;
        this.subtitle = subtitle;
        this.event = event;
    }
}
