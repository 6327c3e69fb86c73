package com.pelmeria.android.component.common.availability;

import android.graphics.drawable.Drawable;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * How an availability is shown: the button background and the text color.
 */
@ProductId
public interface AvailabilityVisualizationStrategy {
    /** The background of the button style, marked for the availability. */
    Drawable getButtonDrawable(Availability availability, int buttonStyleId);

    int getTextColor(Availability availability);
}
