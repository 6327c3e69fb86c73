/*
 * Names the three style objects that a list selection form applies, one each for its container,
 * its text field and its disclosure image, each readable and replaceable as a whole.
 */
package com.pelmeria.android.component.form.ui.listselection;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ListSelectionFormStyle
{
    LinearLayoutStyle getContainerStyle();

    EditTextStyle getEditTextStyle();

    ImageStyle getDisclosureStyle();

    void setContainerStyle(LinearLayoutStyle style);

    void setEditTextStyle(EditTextStyle style);

    void setDisclosureStyle(ImageStyle style);
}
