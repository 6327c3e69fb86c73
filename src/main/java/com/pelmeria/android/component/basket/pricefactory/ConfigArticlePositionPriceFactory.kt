/*
 * Product id for price factories of configurable article positions; it adds nothing to
 * PositionPriceFactory.
 */
package com.pelmeria.android.component.basket.pricefactory

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface ConfigArticlePositionPriceFactory : PositionPriceFactory
