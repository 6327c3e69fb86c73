/*
 * A UI component wrapping a root View, whose id the default setViewId sets.
 */
package com.pelmeria.utils.ui;

import android.view.View;

public interface ComponentUI {
    View getRoot();
    
    default void setViewId(int viewId) {
        getRoot().setId(viewId);
    }

    //region View properties:

    int getVisibility();
    void setVisibility(int visibility);

    //endregion
}
