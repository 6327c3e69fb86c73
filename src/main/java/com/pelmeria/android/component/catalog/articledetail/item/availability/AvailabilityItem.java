package com.pelmeria.android.component.catalog.articledetail.item.availability;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Section of the article detail screen, filled from a AvailabilityModel.
 */
@ProductId
public interface AvailabilityItem {

    View getView();

    void setModel(AvailabilityModel model);

}
