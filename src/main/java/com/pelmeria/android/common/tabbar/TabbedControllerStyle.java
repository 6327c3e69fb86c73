package com.pelmeria.android.common.tabbar;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TabbedControllerStyle {
    /** Background color behind the tab bar and the pages. */
    int getBackground();
}
