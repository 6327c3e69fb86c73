package com.pelmeria.android.model.user.lists

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionFactory

/**
 * Changes made through this interface stay in memory until save() is called.
 */
interface PositionList {

    val positions: List<Position>

    /**
     * The list identifier is null if this is a local list.
      */
    val listId: Ident?

    /**
     * @return true if this list can only be read and not customized by the local user.
     */
    val isReadOnly: Boolean
    /**
     * Copies meant for this list must be created with this factory, so that they become positions
     * of this list type.
     */
    val positionFactory: PositionFactory?

    /**
     * Finds and returns the actual representative object in this list for the given position id.
     *
     * @param id position identifier
     * @return an object/[Position] that represents the given position; null otherwise
     */
    fun getPosition(id: Ident) : Position?

    /**
     * Return the actual position instance in this list that is a "duplicate" of the passed
     * in position object.
     * @param position Position instance which will be used for lookup
     *
     * @return an actual position in this basket; or `null` when the passed position
     * is not/no longer in this basket
     */
    fun getPosition(position: Position) : Position?

    val isEmpty: Boolean

    /**
     * Display name of the list. The basket takes it from a string resource.
     */
    val name: String?

    /**
     * Returns true if this list contains the given position id.
     */
    operator fun contains(id: Ident): Boolean


    /**
     * Finds the given position in the positions of this basket and returns its actual quantity.
     * @param position the Position to get the quantity for
     * @return the quantity of this basket on contains the given position, or 0 if the position is not contained
     */
    fun getTotalQuantity(position: Position): Int

    fun getTotalQuantity(articleId: Ident): Int

    fun count(): Int

    /**
     * Not supported by every list. Basket always throws.
     */
    fun delete()

    /**
     * Removes empty positions and positions that have a quantity > 0 but lower then line item quantity. Returns
     * `true` after a least one adjustment was made and `false` otherwise. The caller must
     * [save][.save] if `true` is returned to make the changes persistent.
     */
    fun adjustToQuantityStep(): Boolean

    /**
     * Add the given position to this list. If a position that equals the given position already exists in this list and
     * this list doesn't allow this list type-specific, then the quantity of the new position is added to this duplicate.
     * The caller must
     * [save] if positions are added to this list to make the changes persistent.
     *
     * @param position position to add.
     * @return the quantity of the given position in that position list after adding the given position.
     */
    fun addPosition(position: Position): Int

    /**
     * Changes are in memory only. Callers must call save() afterwards.
     */
    fun deletePositions(positions: MutableList<out Position>)


    /**
     * Basket.save persists only positions tracked as modified, so a position changed in place
     * needs this before save().
     */
    fun markAsModified(position: Position)

    fun deletePosition(position: Position)

    /**
     * In Basket, positions with quantity 0 are deleted from the store and all other modified
     * positions are stored.
     */
    fun save()


    /** Remove all positions from this list. */
    fun clear()

    /**
     * notifyNow requests an immediate notification on registration in addition to later changes.
     */
    fun addObserver(observer: ListObserver, notifyNow: Boolean)

    fun removeObserver(observer: ListObserver)
}
