/*
 * Style contract for the icon-with-text row, with separate styles for the container, the icon
 * image and the text.
 */
package com.pelmeria.android.ui.icontext;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface IconTextStyle {
    LinearLayoutStyle getContainerStyle();

    ImageStyle getIconStyle();

    TextStyle getTextStyle();
}
