/*
 * Contract for a divider component, styled through applyStyle with a DividerStyle.
 */
package com.pelmeria.android.ui.divider;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface DividerUI extends ComponentUI {
    void applyStyle(DividerStyle style);
}
