package com.pelmeria.android.ui.scroll;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A vertical scroll view; it holds one component, a new one replaces the old.
 */
@ProductId
public interface ScrollUI extends ComponentUI {
    void applyStyle(ScrollStyle style);

    void addComponent(ComponentUI component);
}
