package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Decides which entries the context menu of a position offers.
 */
@ProductId
@Product(path = "commerce", productId = PositionContextMenuStrategy.class)
public class PositionContextMenuStrategy {
    /** The quantity can be changed for article positions. */
    public boolean showChangeQuantity(Position position, int listType) {
        return position instanceof StandardArticlePosition;
    }
}
