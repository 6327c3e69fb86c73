package com.pelmeria.android.model.user.lists

import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.shoppinglist.ShoppingList

/**
 * The copy, clear and delete operations save the target list themselves whenever they changed it.
 * The exception is copyPositionToPositionList.
 */
interface ListUtilInternals {


    /**
     * Adds the given article to the basket, but only up tho the max per order limit;
     * this also includes any positions of the given article that are already in the basket
     * @return The created position, or null if nothing was added to the basket
     */
    fun addToBasket(article: Article, quantity: Int) : Position?

    /**
     * Adds the given article to the basket, but only up tho the max per order limit;
     * this also includes any positions of the given article that are already in the basket
     * @return The created position, or null if nothing was added to the basket
     */
    fun addToBasket(article: Article, quantity: Int, userInputModel: PositionEditUserInputModel?) : Position?

    fun fillPositionFromUserInput(position: Position, userInputModel: PositionEditUserInputModel)

    /** Returns a maximum allowed value that can still be added to the given article to the basket, so that
     * the max per order value remains valid. Negative values are normalized to 0.
     */
    fun availableQuantityBeforeMaxPerOrderReached(article: Article): Int


    /**
     * Must leave the list empty and persisted.
     */
    fun clearList(list: PositionList)

    /**
     * Copies the given position to basket.
     * @return True if this position was successfully copied to list, false if the position was overdrawn due to max per order
     */
    fun copyToBasket(position: Position): Boolean

    /***
     * Copies the given positions to basket. Properly considers article. max per order rules
     * @param positions
     * @return The number of positions that were copied to the basket.
     */
    fun copyToBasket(positions: List<Position>): Int

    /**
     * Copies through list.positionFactory without saving. Returns the resulting quantity in the
     * list, or 0 if no copy was made.
     */
    fun copyPositionToPositionList(position: Position, list: PositionList): Int

    /**
     * Copies the given position to shopping list.
     * @return True if this position was successfully copied to list
     */
    fun copyToShoppingList(position: Position, list: ShoppingList): Boolean

    /**
     * Copies the given positions to shopping list.
     * @return The number of line items that were successfully copied to list
     */
    fun copyToShoppingList(positions: List<Position>, list: ShoppingList): Int

    /**
     * Deletes the given positions from the given list.
     */
    fun deletePositions(positions: List<Position>, list: PositionList)

}
