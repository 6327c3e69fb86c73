package com.pelmeria.android.common.tabbar.tab;

import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A tab: the item shown in the tab bar and the content controller shown while it is selected.
 */
public interface Tab {
    /** The view shown in the tab bar. */
    View getTabItem();

    void setTitle(CharSequence title);

    ViewController getContentController();

    /** The content controller's view. */
    ComponentUI getContent();

    void onAppear(ViewControllerTransition transition);

    void onDisappear(ViewControllerTransition transition);

    boolean onBackPressed();

    /** Back to the content's first screen. */
    void reset();

    void onDestroy();
}
