package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of the list of stock per location.
 */
@ProductId
public interface AvailabilityListStyle extends ListStyle {
}
