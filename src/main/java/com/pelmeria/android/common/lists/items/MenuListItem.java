/*
 * Builds a menu row in code: a horizontal layout holding an optional icon and a vertical column
 * with a title and optional subtitle, styled from the app theme. A click runs the onClick
 * inherited from ListItem, which subclasses override.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;

/**
 * A menu row: an optional icon beside a title and an optional subtitle. Subclasses say in onClick
 * what it does.
 */
public class MenuListItem extends ListItem {
    public MenuListItem(Context context, int iconResId, String title, String subtitle) {
        super(context);
        // The default left padding serves both as the row's side padding and as the gap between
        // icon and texts.
        int padding = StyleUtil.dpToPixel(AppTheme.getDefaultPadding().left);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(StyleUtil.dpToPixel(AppTheme.getDefaultMinimalCellHeight()));
        row.setPadding(padding, 0, padding, 0);
        // An icon id of 0 means no icon, so the texts start right at the row's padding.
        if (iconResId != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconResId);
            icon.setPadding(0, 0, padding, 0);
            row.addView(icon);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(context, title, AppTheme.getPrimaryTextColor(), AppTheme.getDefaultFontSize()));
        // A null subtitle leaves the title alone in the column, which the row centers vertically.
        if (subtitle != null) {
            texts.addView(text(context, subtitle, AppTheme.getSecondaryTextColor(), AppTheme.getSmallFontSize()));
        }
        row.addView(texts);
        setView(row);
    }

    private static View text(Context context, String text, int color, float size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        return view;
    }
}
