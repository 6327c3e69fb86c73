package com.pelmeria.android.model.user.basket

import android.util.Log
import com.pelmeria.android.App
import com.pelmeria.android.component.basket.pricefactory.BasketPositionsPriceFactory
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.model.ResourceModelList
import com.pelmeria.android.model.user.lists.ListObserver
import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.android.model.user.lists.PositionListObservable
import com.pelmeria.android.model.user.lists.Positions
import com.pelmeria.android.model.user.position.BasketPositionFactory
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionFactory
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.Factory

/** The shopping basket. */
open class Basket(protected var app: App) : PositionList, ResourceModelList.Observer {

    /**
     * Positions of resource 101 as loaded from CoreService. onModelListUpdated copies this list
     * into _positions whenever it changes.
     */
    protected val models: ResourceModelList<Position> //is the storage of single Position objects.
    protected var _positions: Positions
    override val name: String = app.applicationContext.getString(R.string.basket)
    val logDebug = IfxAssert.isDebug
    protected var basketValueCalculator: BasketValueCalculator
    protected val observable: PositionListObservable

    protected val priceFactory : BasketPositionsPriceFactory


    override val positionFactory: PositionFactory by lazy { BasketPositionFactory() }

    override val isEmpty: Boolean
        get() = positions.isEmpty()

    override val isReadOnly = false

    override val listId: Ident? = null

    /**
     * Keep these assignments before models.addObserver(this, true): onModelListUpdated reads
     * basketValueCalculator, observable and _positions, so all three must exist before this basket
     * is registered as an observer.
     */
    init {
        this.basketValueCalculator = BasketValueCalculator(this)
        // 101 is the resource id of basket positions
        models = CoreService.models.getAllModels(101)
        observable = PositionListObservable(this)
        _positions = Positions(this)

        models.addObserver(this, true)
        // The price factory is set up last, so setup(this) receives a basket whose positions are
        // already wired.
        priceFactory = Factory.instance.create(BasketPositionsPriceFactory::class.java, app)
        priceFactory.setup(this)
    }

    /**
     * The basket itself can never be deleted. Every call throws.
     */
    override fun delete() {
        throw RuntimeException("operation not supported")
    }

    override fun addObserver(observer: ListObserver, notifyNow: Boolean) {
        observable.addObserver(observer, notifyNow)
    }

    override fun removeObserver(observer: ListObserver) {
        observable.removeObserver(observer)
    }

    /**
     * Returns the list of positions currently in the basket.
     */
    override val positions: MutableList<Position>
        get() = _positions.positions

    protected open fun postNotifyObservers() {
        observable.postNotifyObservers(0)
    }


    open fun addBasketValueObserver(observer: BasketValueObserver, notifyNow: Boolean) {
        basketValueCalculator.addBasketValueObserver(observer, notifyNow)
    }

    open fun removeBasketValueObserver(observer: BasketValueObserver) {
        basketValueCalculator.removeBasketValueObserver(observer)
    }

    override fun deletePosition(position: Position) {
        _positions.deletePosition(position)
    }

    override fun deletePositions(positions: MutableList<out Position>) {
        _positions.deletePositions(positions)
    }

    fun containsPosition(position: Position): Boolean {
        return findPosition(position) != null
    }

    /**
     * Finds the given position in the positions of this basket and returns its actual quantity.
     * @param position the Position to get the quantity for
     * @return the quantity of this basket on contains the given position, or 0 if the position is not contained
     */
    fun getQuantity(position: Position): Int {
        // The stored position must have the same id and also still be equivalent. Otherwise this
        // returns 0.
        val basketPos = findPosition(position)
        return basketPos?.quantity ?: 0
    }

    override fun getTotalQuantity(articleId: Ident): Int {
        return _positions.getTotalQuantity(articleId)
    }

    /**
     * Sums up the quantities of all positions in this basket that are equivalent to the given position.
     * @param position the Position to get the quantity for
     * @return the total quantity, or 0 if the position is not contained
     */
    override fun getTotalQuantity(position: Position): Int {
        // Unlike getQuantity, this adds up every equivalent position, whatever its id. Equivalent
        // positions with 2 and 3 give 5.
        var quantity = 0
        for (pos in positions) {
            if (position.isEquivalent(pos)) {
                quantity += pos.quantity
            }
        }
        return quantity
    }

    open fun deleteAll() {
        models.deleteAll()
    }

    override fun getPosition(id: Ident): Position? {
        return _positions.getPosition(id)
    }

    /**
     * Return the actual position instance in this basket that is a "duplicate" of the passed
     * in position object.
     * @param position Position instance which will be used for lookup
     *
     * @return an actual position in this basket; or `null` when the passed position
     * is not/no longer in this basket
     */
    override fun getPosition(position: Position): Position? {
        return _positions.getPosition(position)
    }

    override fun count(): Int {
        return _positions.count()
    }

    /**
     * Removes empty positions and positions that have a quantity > 0 but lower then line item quantity. Returns
     * `true` after a least one adjustment was made and `false` otherwise. The caller must
     * [save][.save] if `true` is returned to make the changes persistent.
     */
    override fun adjustToQuantityStep(): Boolean {
        return _positions.adjustToQuantityStep()
    }

    override fun contains(id: Ident): Boolean {
        return _positions.contains(id)
    }

    override fun markAsModified(position: Position) {
        _positions.markAsModified(position)
    }

    override fun addPosition(position: Position): Int {
        return _positions.addPosition(position)
    }

    override fun clear() {
        _positions.clear()
    }

    /**
     * A position with the same id that is no longer equivalent, for example after its options
     * changed, counts as not found.
     */
    private fun findPosition(position: Position): Position? {
        val pos = _positions.getPosition(position.id)
        return if (pos != null && pos.isEquivalent(position)) pos else null
    }

    /** Save changes that were done to basket since last "save". Make all changes persistent. */
    @Synchronized
    override fun save() {
        // Modified positions with quantity 0 are deleted from the store, and all others are
        // stored. If storing throws, clearModifiedPositions is skipped, so the changes stay marked
        // for the next save.
        val startMillis = System.currentTimeMillis()
        val updates = ArrayList<ResourceModel<*>>()
        val deletes = ArrayList<ResourceModel<*>>()

        for (position in _positions.modifiedPositions) {
            if (position.quantity == 0) {
                deletes.add(position)
            }
            else {
                updates.add(position)
            }
        }

        if (!deletes.isEmpty()) {
            CoreService.models.deleteModels(deletes)
        }
        if (!updates.isEmpty()) {
            CoreService.models.storeModels(updates)
        }

        _positions.clearModifiedPositions()
        // End time is taken before updateValue, so the logged duration covers only deleting and
        // storing.
        val endMillis = System.currentTimeMillis()

        updateValue()

        if (logDebug) {
            Log.d("IFXShop", "saved basket positions (" + updates.size + " updates, " + deletes.size + " deletes) in " + (endMillis - startMillis) + "ms")
        }
    }

    override fun toString(): String {
        return "Basket: " + positions
    }

    /**
     * The model list replaces the in-memory positions wholesale. Each position gets this basket as
     * its positionList before observers are notified and the value is recalculated.
     */
    override fun onModelListUpdated(modelList: ResourceModelList<*>) {
        //use the actual list of positions to always have an up-to-date list

        val models = modelList.models as List<Position>
        for (position in models) {
            position.positionList = this
        }
        _positions.positions = models

        if (logDebug) {
            Log.d("IFXShop", "Basket model updated: $positions")
        }
        postNotifyObservers()
        updateValue()
    }

    open fun updateValue() {
        basketValueCalculator.updateValue()
    }

    /** Replace all positions from this basket with the items from the given positions. Save modifications to db. */
    open fun updateFromPositions(positions: List<Position>) {
        // Work on a copy so matched positions can be removed without touching the basket. Each
        // existing position matches at most one incoming position, and the first equivalent one
        // wins. Example: basket A×2, B×1 and incoming A×5, C×1 give A set to 5, B deleted and a
        // copy of C added.
        var current = this.positions.toMutableList()
        val unmatched = mutableListOf<Position>()
        for (positionToMatch in positions) {
            var match : Position? = current.firstOrNull {position -> position.isEquivalent(positionToMatch)}
            if (match != null) {
                current.remove(match)
                // Matched positions are saved one by one here. Deletions and additions become
                // persistent only through save() at the end.
                match.quantity = positionToMatch.quantity
                match.savePosition()
            }
            else {
                // Copying through this basket's positionFactory makes the new position a basket
                // position.
                val copy = positionToMatch.copy(positionFactory)
                unmatched.add(copy)
            }
        }
        // Whatever is left in current had no incoming equivalent and is removed.
        deletePositions(current)

        for (copy in unmatched) {
            addPosition(copy)
        }

        save()
    }
}
