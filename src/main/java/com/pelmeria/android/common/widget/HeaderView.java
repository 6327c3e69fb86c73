package com.pelmeria.android.common.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Header row of a list view that can be hidden. A hidden header takes no height, as its content
 * is gone.
 */
public class HeaderView extends FrameLayout {
    public HeaderView(Context context) {
        super(context);
    }

    public void show() {
        setContentVisibility(VISIBLE);
    }

    public void hide() {
        setContentVisibility(GONE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
