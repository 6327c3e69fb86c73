/*
 * Factory product id for the simple availability controller; it adds nothing to
 * ArticleAvailabilityController.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SimpleArticleAvailabilityController extends ArticleAvailabilityController {

}
