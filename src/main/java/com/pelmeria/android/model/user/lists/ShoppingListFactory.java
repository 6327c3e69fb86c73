package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface ShoppingListFactory {
    /**
     * Creates and saves a new list holding copies of the positions.
     */
    ShoppingList createShoppingList(String name, List<Position> positions);
}
