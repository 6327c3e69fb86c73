package com.pelmeria.android.ui.layout.frame;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A frame layout stacking other components; later children draw on top.
 */
@ProductId
public interface FrameLayoutUI extends ComponentUI {
    void applyStyle(FrameLayoutStyle style);

    void addChild(ComponentUI child);

    void addChildAtIndex(ComponentUI child, int index);

    void removeChild(ComponentUI child);

    void removeAllChildren();
}
