package com.pelmeria.android.ui.icontext;

/**
 * A text with a leading icon; an icon id of 0 shows no icon.
 */
public class IconTextModel {
    public final int iconResId;
    public final String text;

    public IconTextModel(int iconResId, String text) {
        this.iconResId = iconResId;
        this.text = text;
    }
}
