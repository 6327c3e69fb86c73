/*
 * A non-clickable title row whose text gets the secondary color, capital letters, and twice the
 * default spacing above versus once below.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;

/**
 * A section title between rows; it cannot be clicked.
 */
public class SectionListItem extends ListItem {
    public SectionListItem(Context context, String title) {
        super(context);
        TextView text = new TextView(context);
        int padding = StyleUtil.dpToPixel(AppTheme.getDefaultPadding().left);
        text.setPadding(padding, StyleUtil.dpToPixel(AppTheme.getDefaultSpacing() * 2), padding, StyleUtil.dpToPixel(AppTheme.getDefaultSpacing()));
        text.setTextColor(AppTheme.getSecondaryTextColor());
        text.setAllCaps(true);
        text.setText(title);
        setView(text);
        // Disabling keeps ListItem.performClick from running onClick and lets adapters report the
        // row as not enabled.
        setEnabled(false);
    }
}
