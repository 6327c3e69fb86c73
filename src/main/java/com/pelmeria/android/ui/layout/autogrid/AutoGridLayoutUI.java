/*
 * Contract for a grid of equal cells, styled by AutoGridLayoutStyle and filled with child
 * components' root views.
 */
package com.pelmeria.android.ui.layout.autogrid;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AutoGridLayoutUI extends ComponentUI {
    void applyStyle(AutoGridLayoutStyle style);

    void addElement(ComponentUI element);

    void removeAllElements();
}
