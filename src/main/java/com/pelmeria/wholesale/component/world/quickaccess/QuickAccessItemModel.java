/*
 * Holds, with no setters, one quick access entry: a title, an int icon value and a trackable
 * event. The constructor tags each model with the QuickAccessItem product id, so the matching item
 * type is produced to render it.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class QuickAccessItemModel extends ItemModelBase {

    private String _title;
    private int _icon;
    private TrackableEvent _event;

    public QuickAccessItemModel(String title, int icon, TrackableEvent event) {
        this._title = title;
        this._icon = icon;
        this._event = event;
        setProductId(QuickAccessItem.class);
    }

    public String getTitle() {
        return _title;
    }

    public int getIcon() {
        return _icon;
    }

    public TrackableEvent getEvent() {
        return _event;
    }

}
