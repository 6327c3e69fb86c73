/*
 * Describes the six style objects that a text form applies: a frame container, helper text, a
 * relative text container, the edit text, a linear icon container and the icon. Each has a getter
 * and a setter that swaps the whole object, and TextFormStyleBase implements them.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;

public interface TextFormStyle
{
    FrameLayoutStyle getContainerStyle();

    TextStyle getHelperTextStyle();

    RelativeLayoutStyle getTextContainerStyle();

    EditTextStyle getEditTextStyle();

    LinearLayoutStyle getIconContainerStyle();

    ImageStyle getIconStyle();

    void setContainerStyle(FrameLayoutStyle style);

    void setHelperTextStyle(TextStyle style);

    void setTextContainerStyle(RelativeLayoutStyle style);

    void setEditTextStyle(EditTextStyle style);

    void setIconContainerStyle(LinearLayoutStyle style);

    void setIconStyle(ImageStyle style);
}
