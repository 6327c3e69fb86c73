/*
 * Contract for a linear container: applyStyle sets its layout attributes, and the element methods
 * append a child, insert one at a position, remove one or clear them all.
 */
package com.pelmeria.android.ui.layout.linear;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A linear layout holding other components in order.
 */
@ProductId
public interface LinearLayoutUI extends ComponentUI {
    void applyStyle(LinearLayoutStyle style);

    void addElement(ComponentUI element);

    void addElementAtPosition(ComponentUI element, int position);

    void removeElement(ComponentUI element);

    void removeAllElements();
}
