/*
 * A disabled one-dp line row that divides other rows.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.style.StyleUtil;

/**
 * A thin line between rows; it cannot be clicked.
 */
public class SeparatorListItem extends ListItem {
    public SeparatorListItem(Context context) {
        super(context);
        View line = new View(context);
        line.setBackgroundColor(0xffdcdcdc);
        // The minimum height of one dp, in pixels, is the line's thickness.
        line.setMinimumHeight(StyleUtil.dpToPixel(1));
        setView(line);
        setEnabled(false);
    }
}
