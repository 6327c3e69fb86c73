package com.pelmeria.wholesale.component.world.carousel;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of the news carousel container; spacing is the gap between two items in dp.
 */
@ProductId
public interface CarouselStyle extends Style {
    float getSpacing();
}
