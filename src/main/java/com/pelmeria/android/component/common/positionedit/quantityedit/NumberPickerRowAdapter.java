package com.pelmeria.android.component.common.positionedit.quantityedit;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;

/**
 * Supplies text and colors for the rows of a number picker; a row is addressed by its position.
 */
public interface NumberPickerRowAdapter {

    enum HorizontalAlignment {
        LEFT,
        CENTER
    }

    int getPrimaryColor(int position);

    int getSecondaryColor(int position);

    String getPrimaryText(int position);

    /** May be null. */
    String getSecondaryText(int position);

    boolean hasSecondaryText(int position);

    HorizontalAlignment getPrimaryTextHorizontalAlignment();

    void setQuantityPickerModel(QuantityPickerModel model);
}
