package com.pelmeria.android.component.common.cellgroup.cell.action;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.page.ActionIcon;
import com.pelmeria.android.ui.recycler.EventsItemModel;

/**
 * A row with an icon, title and text; a click sends its events.
 */
public class ActionCellItemModel extends EventsItemModel {
    public ActionIcon icon;
    public String title;
    public String text;
    public boolean clickable;
    public boolean selectable;

    public ActionCellItemModel(Event... events) {
        super(events);
        setProductId(ActionCellItem.class);
    }
}
