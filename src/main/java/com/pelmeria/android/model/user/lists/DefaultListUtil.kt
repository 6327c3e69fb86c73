/*
 * Implements the list operations for ListUtilInternals: adding articles to the basket, copying
 * positions into the basket, shopping lists or any position list, and clearing or deleting
 * positions. The basket is always taken from App.getInstance(). Additions to the basket or a
 * shopping list go through the app's addQuantityStrategy, not addPosition directly. Most public
 * methods that change a list call save on it afterwards, because list edits are not persistent
 * until saved. Max-per-order checks use availableQuantityBeforeMaxPerOrderReached, which compares
 * the article's limit with the basket's total for that article id.
 */
package com.pelmeria.android.model.user.lists

import com.pelmeria.android.App
import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.user.basket.Basket
import com.pelmeria.android.model.user.position.DefaultPositionFactory
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.StandardArticlePosition
import com.pelmeria.android.model.user.position.validation.PositionValidity
import com.pelmeria.android.model.user.shoppinglist.ShoppingList
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = ListUtilInternals::class)
open class DefaultListUtil : ListUtilInternals {

    override fun addToBasket(article: Article, quantity: Int) : Position? {
        return addToBasket(article, quantity, null)
    }

    override fun addToBasket(article: Article, quantity: Int, userInputModel: PositionEditUserInputModel?) : Position? {

        val app = App.getInstance()
        val basket = app.basket
        // The returned position is this new instance, which may differ from the basket entry the
        // strategy merges it into.
        val position = DefaultPositionFactory().createArticlePosition(article, quantity)
        userInputModel?.let { fillPositionFromUserInput(position, it) }
        // The strategy's result decides whether anything landed in the basket; a result of zero or
        // less means nothing is saved and null is returned.
        val positionQuantity = app.addQuantityStrategy.addPosition(basket, position);
        if (positionQuantity > 0) {
            basket.save()
            return position
        }
        return null
    }

    override fun fillPositionFromUserInput(position: Position, userInputModel: PositionEditUserInputModel) {
        position.userRemark = userInputModel.remark.value
    }

    override fun availableQuantityBeforeMaxPerOrderReached(article: Article): Int {
        val basket = App.getInstance().basket

        val articleId = article.id
        // Sums every basket position with this article id, so split positions of one article all
        // count toward the limit.
        val quantityInBasket = basket.getTotalQuantity(articleId)
        val stillAvailable = article.maximumPerOrder - quantityInBasket
        // Example: a limit of 10 with 7 in the basket gives 3; with 12 in the basket, 10 - 12 = -2
        // is clamped to 0.
        return stillAvailable.coerceAtLeast(0)
    }

    override fun clearList(list: PositionList) {
        list.clear()
        // Clearing only changes the list in memory, so save makes it persistent; this runs even
        // when the list was already empty.
        list.save()
    }

    override fun copyToBasket(position: Position): Boolean {
        val basket = App.getInstance().basket
        val isCopied = copyPositionToBasket(position, basket)
        if (isCopied) {
            basket.save()
        }
        return isCopied
    }

    override fun copyToBasket(positions: List<Position>): Int {
        val basket = App.getInstance().basket
        var copyCount = 0
        for (position in positions) {
            if (copyPositionToBasket(position, basket)) {
                copyCount++
            }
        }

        if (copyCount > 0) {
            //not modifying position instances, just adding instances to basket position list; we must make these modifications persistent by explicitly calling "save" on
            //basket.
            basket.save()
        }
        return copyCount
    }

    protected open fun copyPositionToBasket(position: Position, basket: Basket): Boolean {
        var filled = true
        // Locked or invalid positions are never copied, whatever their type.
        if (position.isLocked || position.validity == PositionValidity.INVALID) {
            filled = false;
        }
        else if (position is StandardArticlePosition) {
            val quantity = position.quantity
            val article = position.article
            // Example: a quantity of 4 with 3 still available rejects the whole position instead
            // of copying part of it. Position types other than StandardArticlePosition skip this
            // limit check.
            if (article == null || quantity > availableQuantityBeforeMaxPerOrderReached(article)) {
                filled = false
            }
        }

        if (filled) {
            App.getInstance().addQuantityStrategy.addPosition(basket, position)
        }
        return filled
    }

    override fun copyPositionToPositionList(position: Position, list: PositionList): Int {
        // The copy is made with the target list's own factory. A null copy adds nothing and
        // returns 0; this method does not save the list.
        val newPosition = position.copy(list.positionFactory)
        if (newPosition != null) {
            return list.addPosition(newPosition)
        }
        else {
            return 0
        }
    }

    override fun copyToShoppingList(position: Position, list: ShoppingList): Boolean {
        val isCopied = copyPositionToShoppingList(position, list)
        if (isCopied) {
            list.save()
        }
        return isCopied
    }

    override fun copyToShoppingList(positions: List<Position>, list: ShoppingList): Int {
        var copyCount = 0
        for (position in positions) {
            if (copyPositionToShoppingList(position, list)) {
                copyCount++
            }
        }
        if (copyCount > 0) {
            list.save()
        }
        return copyCount
    }

    protected open fun copyPositionToShoppingList(position: Position, shoppingList: ShoppingList): Boolean {
        // Only the lock is checked here; shopping lists have no max-per-order or validity check.
        val filled = !position.isLocked
        if (filled) {
            App.getInstance().addQuantityStrategy.addPosition(shoppingList, position)
        }
        return filled
    }

    override fun deletePositions(positions: List<Position>, list: PositionList) {
        var positionsToDelete = mutableListOf<Position>()
        for (position in positions) {
            // Read-only positions are dropped silently, and if every position is read-only the
            // list is neither changed nor saved.
            if (!position.isReadOnly) {
                positionsToDelete.add(position)
            }
        }

        if (!positionsToDelete.isEmpty()) {
            list.deletePositions(positionsToDelete)
            list.save()
        }
    }
}
