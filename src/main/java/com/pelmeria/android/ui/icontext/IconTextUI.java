/*
 * Contract for an icon-with-text component, styled by IconTextStyle and filled from an
 * IconTextModel.
 */
package com.pelmeria.android.ui.icontext;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface IconTextUI extends ComponentUI {
    void applyStyle(IconTextStyle style);

    IconTextModel getModel();

    void setModel(IconTextModel model);
}
