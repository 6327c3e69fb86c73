package com.pelmeria.android.component.account.item;

import com.pelmeria.android.ui.recycler.EventsItemModel;

/**
 * An account row: icon, title and an optional second line. A tap raises the attached events.
 */
public class TwoLinesItemModel extends EventsItemModel {

    public final String title;
    /**
     * Null hides the second line.
     */
    public final String subtitle;
    /**
     * Drawable resource id; 0 shows no icon.
     */
    public final int iconId;

    public TwoLinesItemModel(String title, String subtitle, int iconId) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconId = iconId;
        setProductId(TwoLinesItem.class);
    }

    public TwoLinesItemModel(String title, int iconId) {
        this(title, null, iconId);
    }
}
