package com.pelmeria.android.model.user.lists

import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.shoppinglist.ShoppingList
import com.pelmeria.utils.componentfactory.Factory
import kotlin.jvm.JvmStatic

/**
 * Static entry point. Every call is delegated to the ListUtilInternals created through
 * Factory.instance on first use, so DefaultListUtil can be replaced by another product.
 */
object ListUtil {

    private val instance: ListUtilInternals by lazy {
        Factory.instance.create(ListUtilInternals::class.java)
    }

    /**
     * Adds the given article to the basket, but only up tho the max per order limit;
     * this also includes any positions of the given article that are already in the basket
     */
    @JvmStatic
    fun addToBasket(article: Article, quantity: Int): Position? {
        // @JvmStatic lets Java code call these as plain static methods.
        return instance.addToBasket(article, quantity)
    }

    /**
     * Adds the given article to the basket, but only up tho the max per order limit;
     * this also includes any positions of the given article that are already in the basket
     */
    @JvmStatic
    fun addToBasket(article: Article, quantity: Int, userInputModel: PositionEditUserInputModel?): Position? {
        return instance.addToBasket(article, quantity, userInputModel)
    }

    /**
     * Returns a maximum allowed value that can still be added to the given article to the basket, so that
     * the max per order value remains valid. Negative values are normalized to 0.
     */
    @JvmStatic
    fun availableQuantityBeforeMaxPerOrderReached(article: Article): Int {
        // Example: max 10 with 12 already in the basket returns 0, not -2.
        return instance.availableQuantityBeforeMaxPerOrderReached(article)
    }

    /**
     * Removes all positions from the list and saves it.
     */
    @JvmStatic
    fun clearList(list: PositionList) {
        instance.clearList(list)
    }

    /**
     * Copies the given position to basket.
     * @return True if this position was successfully copied to list, false if the position was overdrawn due to max per order
     */
    @JvmStatic
    fun copyToBasket(position: Position): Boolean {
        return instance.copyToBasket(position)
    }

    /**
     * Copies the given positions to basket.
     * @return The number of line items that were successfully copied to list
     */
    @JvmStatic
    fun copyToBasket(positions: List<Position>): Int {
        return instance.copyToBasket(positions)
    }

    /**
     * Does not save the target list. The caller must call save(). Returns the resulting quantity,
     * or 0 if the position could not be copied.
     */
    @JvmStatic
    fun copyPositionToPositionList(position: Position, list: PositionList): Int {
        return instance.copyPositionToPositionList(position, list)
    }

    /**
     * Copies the given position to shopping list.
     * @return True if this position was successfully copied to list
     */
    @JvmStatic
    fun copyToShoppingList(position: Position, list: ShoppingList): Boolean {
        return instance.copyToShoppingList(position, list)
    }

    /**
     * Copies the given positions to shopping list.
     * @return The number of line items that were successfully copied to list
     */
    @JvmStatic
    fun copyToShoppingList(positions: List<Position>, list: ShoppingList): Int {
        return instance.copyToShoppingList(positions, list)
    }

    /**
     * Deletes the given positions from the given list. Positions that are read only will not be deleted.
     */
    @JvmStatic
    fun deletePositions(positions: List<Position>, list: PositionList) {
        instance.deletePositions(positions, list)
    }

    /**
     * The default implementation copies only the user remark.
     */
    @JvmStatic
    fun fillPositionFromUserInput(position: Position, userInputModel: PositionEditUserInputModel) {
        instance.fillPositionFromUserInput(position, userInputModel)
    }


}
