package com.pelmeria.wholesale.component.world.news.item.promotion;

import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id for the style of the horizontal list of promotions.
 */
@ProductId
public interface PromotionNewsListStyle extends ListStyle {
}
