package com.pelmeria.android.component.form.ui.listselection;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@ProductId
public interface ListSelectionFormUI extends ComponentUI
{
    /**
     * Position meaning no option is chosen. It is -1, the same value as
     * AdapterView.INVALID_POSITION.
     */
    int NO_SELECTION = -1;

    void applyStyle(ListSelectionFormStyle style);

    void setListener(ListSelectionListener listener);

    void setReadOnly(boolean readonly);

    void setName(CharSequence name);

    void setName(int resId);

    /**
     * Gets the last user selected value. Same as getSelectedItemPosition on a spinner.
     *
     * @return The current user selected index value.
     */
    int getSelectedPosition();

    /**
     * Sets the last user selected value. Same as setSelection on a spinner.
     *
     * @param value The value to use as current selection
     */
    void setSelectedPosition(int value);

    void setOptions(List<CharSequence> options);

    /**
     * In the default form, noSelection becomes the first spinner entry, and null gives an empty
     * first entry.
     */
    void setOptions(List<CharSequence> options, CharSequence noSelection);

    void setHelperText(CharSequence helperText);
}
