package com.pelmeria.android.common.navigation;

import android.view.View;

/**
 * The view of a navigation controller: it holds the views of the stacked controllers, the last one
 * on top.
 */
public interface NavigationView {
    void pushView(View view, boolean animated);

    void pushView(View view, int index, boolean animated);

    void popView(boolean animated);

    /** Removes the views above the one at the index. */
    void popToViewAt(int index, boolean animated);

    void popToFirstView(boolean animated);

    void removeView(int index);
}
