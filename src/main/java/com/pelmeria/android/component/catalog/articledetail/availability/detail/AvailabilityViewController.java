package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the stock per warehouse screen. Intent extras: "stockId" (Ident of the article
 * whose stock is shown), "trackContext".
 */
@ProductId
public interface AvailabilityViewController extends ViewController {
}
