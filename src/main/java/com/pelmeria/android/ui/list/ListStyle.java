/*
 * Recycler style extended with the size and colour of the divider drawn between list items.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.android.ui.recycler.RecyclerStyle;

public interface ListStyle extends RecyclerStyle {
    float getDividerSize();

    void setDividerSize(float dividerSize);

    int getDividerColor();

    void setDividerColor(int dividerInt);
}
