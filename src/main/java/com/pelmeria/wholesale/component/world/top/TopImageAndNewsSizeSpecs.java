/*
 * Contract for the top image and news area's total height, carousel item height and carousel
 * padding; the total height is the only value with a setter.
 */
package com.pelmeria.wholesale.component.world.top;

import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TopImageAndNewsSizeSpecs {
    float getHeight();

    float getCarouselItemHeight();

    Padding getCarouselPadding();

    void setHeight(float height);
}
