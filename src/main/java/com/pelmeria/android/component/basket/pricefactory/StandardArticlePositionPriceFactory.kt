/*
 * Factory identity used to create price factories for standard article positions.
 */
package com.pelmeria.android.component.basket.pricefactory

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface StandardArticlePositionPriceFactory: PositionPriceFactory
