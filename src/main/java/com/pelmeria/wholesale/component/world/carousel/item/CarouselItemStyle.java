package com.pelmeria.wholesale.component.world.carousel.item;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * One news entry of the carousel: the placeholder and the news image stacked in the container,
 * the label in its container at the bottom.
 */
@ProductId
public interface CarouselItemStyle {
    FrameLayoutStyle getContainerStyle();

    ImageStyle getIconStyle();

    ImageStyle getPlaceholderStyle();

    LinearLayoutStyle getLabelContainerStyle();

    TextStyle getLabelStyle();
}
