package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Keeps the title of the basket tab in step with the basket.
 */
@ProductId
public interface BasketTabTitleController {
    void setTab(Tab tab);
}
