package com.pelmeria.android.ui.layout.relative;

import android.widget.RelativeLayout;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A relative layout; each component is placed by its layout params' rules.
 */
@ProductId
public interface RelativeLayoutUI extends ComponentUI {
    void applyStyle(RelativeLayoutStyle style);

    void addComponent(ComponentUI component, RelativeLayout.LayoutParams params);
}
