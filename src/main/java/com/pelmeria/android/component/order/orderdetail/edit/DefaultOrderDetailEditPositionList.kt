/*
 * Read-only position list that mirrors one order detail and is fed by OrderDetailObserver
 * callbacks. On each update it flattens the order lines of every delivery, converts each line with
 * the converter obtained in assemble, and stores the results by id before notifying list
 * observers. When the detail becomes unavailable the list is emptied and observers are notified in
 * the same way. Queries read from the id map. Every mutating method and both quantity queries
 * throw UnsupportedOperationException. assemble has to run before the first update reaches this
 * list.
 */
package com.pelmeria.android.component.order.orderdetail.edit

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ModelObservable
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.order.orderline.OrderLineToPositionConverter
import com.pelmeria.android.model.user.lists.ListObserver
import com.pelmeria.android.model.user.lists.PositionListObservable
import com.pelmeria.android.model.user.order.OrderDetail
import com.pelmeria.android.model.user.order.OrderDetailObserver
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionFactory
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = OrderDetailEditPositionList::class)
open class DefaultOrderDetailEditPositionList : OrderDetailEditPositionList, ComponentAssembly, OrderDetailObserver {

    /**
     * Fixed to null, like positionFactory below, because this list is neither named nor built from
     * a factory.
     */
    override val name: String? = null

    override val positionFactory: PositionFactory? = null

    /**
     * Always true, which matches the mutators below throwing.
     */
    override val isReadOnly: Boolean
        get() = true

    /**
     * Reading this before assemble has run throws UninitializedPropertyAccessException, so an
     * update that arrives before assembly fails.
     */
    protected lateinit var orderLineToPositionConverter: OrderLineToPositionConverter
    /**
     * A linked map keeps positions in order-line order. A repeated id overwrites the stored value
     * but keeps the slot of its first insertion.
     */
    protected val idToPosition = linkedMapOf<Ident, Position>()

    /**
     * Holds the list observers, which are notified once after each rebuild or clear.
     */
    protected val observable = PositionListObservable(this)
    /**
     * Holds the current order detail observable, and this instance is passed in as its observer.
     */
    protected val orderDetailSwapper = ObservableSwapper<ModelObservable<OrderDetailObserver>, OrderDetailObserver>(this)

    override val listId: Ident?
        get() {
            // The value is null until setOrderDetailObservable has supplied an
            // OrderDetail.Observable.
            val orderDetail = orderDetailSwapper.get()
            return if (orderDetail is OrderDetail.Observable) {
                orderDetail.id
            } else {
                null
            }
        }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        orderLineToPositionConverter = factory.create(OrderLineToPositionConverter::class.java)
    }

    /**
     * Each read copies the map values into a new list. Callers therefore get a snapshot, and
     * isEmpty and count allocate a list on every call.
     */
    override val positions: List<Position>
        get() = idToPosition.values.toList()

    // The list is read-only: all modifying operations are unsupported.
    override fun clear(): Nothing {
        throw UnsupportedOperationException()
    }

    override fun delete(): Nothing {
        throw UnsupportedOperationException()
    }

    override fun addObserver(observer: ListObserver, notifyNow: Boolean) {
        observable.addObserver(observer, notifyNow)
    }

    override fun removeObserver(observer: ListObserver) {
        observable.removeObserver(observer)
    }

    override fun contains(id: Ident): Boolean {
        return idToPosition.containsKey(id)
    }

    override val isEmpty: Boolean
        get() = positions.isEmpty()

    override fun count(): Int {
        return positions.size
    }

    override fun getPosition(id: Ident): Position? {
        return idToPosition.get(id)
    }

    /**
     * The lookup uses only the id, so a different Position instance with the same id finds the
     * stored one.
     */
    override fun getPosition(position: Position): Position? {
        return idToPosition.get(position.id)
    }

    /**
     * This returns Int in its signature, but like every other mutator it always throws.
     */
    override fun addPosition(position: Position): Int {
        throw UnsupportedOperationException()
    }

    override fun deletePosition(position: Position): Nothing {
        throw UnsupportedOperationException()
    }

    override fun deletePositions(positions: MutableList<out Position>): Nothing {
        throw UnsupportedOperationException()
    }

    override fun markAsModified(position: Position): Nothing {
        throw UnsupportedOperationException()
    }

    /**
     * Quantity queries are unsupported as well and throw even for ids that are present.
     */
    override fun getTotalQuantity(articleId: Ident): Int {
        throw UnsupportedOperationException()
    }

    override fun getTotalQuantity(position: Position): Int {
        throw UnsupportedOperationException()
    }

    override fun adjustToQuantityStep(): Boolean {
        throw UnsupportedOperationException()
    }

    override fun save(): Nothing {
        throw UnsupportedOperationException()
    }

    /**
     * The id, state and error values are ignored. Observers simply see an empty list.
     */
    override fun onOrderDetailUnavailable(id: Ident, state: Int, error: Int) {
        idToPosition.clear()
        observable.notifyObservers()
    }

    /**
     * Each update replaces the positions: converted lines get fresh temporary ids, so a later
     * detail would otherwise add every line a second time.
     */
    override fun onOrderDetailUpdated(orderDetail: OrderDetail) {
        // Lines keep their delivery order: for example, deliveries with 2 and 3 lines yield 5
        // lines, with the first delivery's lines first.
        val orderLines = orderDetail.deliveries.flatMap { it.orderLines }
        idToPosition.clear()

        for (orderLine in orderLines) {
            val position = orderLineToPositionConverter.convert(orderLine)

            // The converter may return null, and such lines are skipped without any notice, so the
            // count can be lower than the number of lines.
            if (position != null) {
                idToPosition.put(position.id, position)
            }
        }
        // Observers are notified only after the whole rebuild, so they never see a partially
        // filled list.
        observable.notifyObservers()
    }

    override fun setOrderDetailObservable(observable: OrderDetail.Observable) {
        // This replaces the observed detail through the swapper. The list contents change only
        // when the detail callbacks arrive.
        orderDetailSwapper.swapAndNotify(observable)
    }
}
