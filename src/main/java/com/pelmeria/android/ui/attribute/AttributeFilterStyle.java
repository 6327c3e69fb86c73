/*
 * Style contract for the attribute filter row. As a LinearLayoutStyle it styles the row itself,
 * and it also carries one sub-style for each part of the row, each with a setter and a getter.
 */
package com.pelmeria.android.ui.attribute;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style for {@link AttributeFilterUI}
 */
@ProductId
public interface AttributeFilterStyle extends LinearLayoutStyle {

    /**
     * Each setter replaces the whole sub-style, and DefaultAttributeFilterUI reads each one back
     * in applyStyle.
     */
    void setTextContainerStyle(LinearLayoutStyle textContainerStyle);

    void setTitleStyle(TextStyle titleStyle);

    void setTextStyle(TextStyle textStyle);

    void setButtonContainerStyle(FrameLayoutStyle buttonContainerStyle);

    void setChooseButtonStyle(TextStyle chooseButtonStyle);

    void setCrossStyle(ImageStyle crossStyle);

    LinearLayoutStyle getTextContainerStyle();

    TextStyle getTitleStyle();

    TextStyle getTextStyle();

    FrameLayoutStyle getButtonContainerStyle();

    TextStyle getChooseButtonStyle();

    ImageStyle getCrossStyle();
}
