/*
 * Wraps a shopping position in a quantity picker model whose step, minimum, units and title come
 * from an inner model that is rebuilt whenever the position changes. init creates a placeholder
 * basic inner model and an availability provider, then setPosition hands the position to the
 * ObservableSwapper. The swapper either swaps observation to the new position or, when no swap is
 * needed, lets updatePosition run directly. updatePosition refreshes the configured price and
 * installs an article-based or basic inner model. Changes to the inner model, to availability or
 * to the delete override all reach registered listeners through notifyNow. init must run before
 * any delegated property is read, because model and positionAvailabilityProvider are lateinit.
 */
package com.pelmeria.android.model.component.quantity_picker

import com.pelmeria.android.App
import com.pelmeria.android.component.common.availability.AvailabilityProvider
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener
import com.pelmeria.android.component.common.availability.PositionAvailabilityProvider
import com.pelmeria.android.component.common.positionedit.QuantityStepUtil
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ModelObservable
import com.pelmeria.android.ifxcore.model.Observable
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil
import com.pelmeria.android.model.shop.price.Price
import com.pelmeria.android.model.shop.stock.StockLoaderContext
import com.pelmeria.android.model.user.position.ArticlePosition
import com.pelmeria.android.model.user.position.ConfigArticlePosition
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionObserver
import com.pelmeria.android.model.user.position.StandardArticlePosition
import com.pelmeria.android.resources.article.Unit
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create
import com.pelmeria.utils.componentfactory.annotations.Inject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Implementation of a Quantity Model which updates itself if its position gets updated
 */
@Product(path = "commerce", productId = PositionQuantityPickerModel::class)
open class PositionQuantityPickerModelImpl : PositionQuantityPickerModel, QuantityPickerModelListener, OnAvailabilityChangedListener {
    @Inject
    protected lateinit var factory: ComponentFactory

    /**
     * The lambda ignores id and flags and always passes this wrapper, so listeners receive the
     * outer model, never the inner one.
     */
    protected val observable: Observable<QuantityPickerModelListener> = Observable { observer, id, flags ->
        observer.onQuantityPickerModelChanged(this@PositionQuantityPickerModelImpl)
    }

    /**
     * Holds the position currently observed; its observer rebuilds the inner model when the
     * position updates or becomes unavailable.
     */
    protected val positionSwapper = ObservableSwapper<Position, PositionObserver>(createPositionObserver())
    /**
     * When true and a position is set, maximumQuantity uses the position's remaining per-order
     * maximum instead of the article's full maximum.
     */
    override var includeBasketQuantity = true

    override val isEditing = true

    // notifies listeners only when the value actually changes
    protected var _canDelete: Boolean? by object : ObservableProperty<Boolean?>(null) {
        // Vetoes equal assignments, so setting the same value twice sends no notification; null
        // and false count as different values.
        override fun beforeChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?): Boolean {
            return oldValue != newValue
        }

        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            notifyNow()
        }
    }

    /**
     * Set only for a ConfigArticlePosition by updatePrice; when non-null it overrides the inner
     * model's price.
     */
    protected var configArticlePrice: Price? = null

    override val minimumQuantity get() = model.minimumQuantity

    override val quantityStep get() = model.quantityStep

    override val baseUnit get() = model.baseUnit

    override val packagingUnit get() = model.packagingUnit

    override val priceDisplayUnit get() = model.priceDisplayUnit
    /** This is the price that will be payed in the end */
    override val price get() = configArticlePrice ?: model.price

    /**
     * Created anew on each init; reading availabilityProvider before init throws.
     */
    protected lateinit var positionAvailabilityProvider: PositionAvailabilityProvider
    override val availabilityProvider: AvailabilityProvider
        get() = positionAvailabilityProvider

    override val title get() = model.title
    /**
     * This is the maximum a user can put into his basket. We can compute this even if the position is not yet loaded
     */
    override val maximumQuantity: Int get() = computeMaximumQuantity()

    /**
     * Example: with no position set, the first two branches are skipped and null is not an
     * ArticlePosition, so the absolute maximum is returned. An unavailable position gives 0. The
     * article branch returns maximumPerOrder unrounded, while the remaining-quantity branch is
     * floored to quantityStep.
     */
    protected open fun computeMaximumQuantity(): Int {
        // at the very least: rely on the maximum per order
        val position = positionSwapper.get()
        return if (position != null && !position.isAvailable) 0
        else if (includeBasketQuantity && position != null) {
            QuantityStepUtil.floorToQuantityStep(position.maximumPerOrderRemaining(), quantityStep)
        } else {
            if (position is ArticlePosition) {
                val article = position.article
                if (article != null && article.isAvailable) article.maximumPerOrder else 0
            } else {
                MaximumPerOrderUtil.getAbsoluteMaximum()
            }
        }
    }

    /**
     * Treats the position as unchanged.
     */
    override fun init(position: Position) = init(position, false)

    /**
     * Detaches from the previous inner model so repeated init calls leave no stale subscription.
     * The basic model assigned next has no listener yet; setQuantityPickerModel replaces it once
     * updatePosition runs.
     */
    override fun init(position: Position, positionChanged: Boolean) {
        if (this::model.isInitialized) model.removeQuantityPickerModelListener(this)
        model = createBasicModel()
        val context = App.getInstance().applicationContext
        positionAvailabilityProvider = factory.create<PositionAvailabilityProvider>(context)
        positionAvailabilityProvider.init(StockLoaderContext.QUANTITY_PICKER, this)
        setPosition(position, positionChanged)
    }

    /**
     * An explicit override from setCanDelete wins; otherwise the position's deletable flag
     * decides, and with no position the result is false.
     */
    override fun canDelete(): Boolean {
        return _canDelete ?: (positionSwapper.get()?.isDeletable ?: false)
    }

    /**
     * Passing null clears the override and falls back to the position.
     */
    override fun setCanDelete(canDelete: Boolean?) {
        _canDelete = canDelete
    }

    protected open fun setPosition(position: Position, positionChanged: Boolean) {
        positionAvailabilityProvider.setPosition(position)
        // The swapper works on ModelObservable, so the same position object is observed here and
        // also given to the availability provider.
        val observable = position as ModelObservable<PositionObserver>
        if (positionSwapper.needsSwapping(observable)) {
            positionSwapper.swapAndNotify(observable)
        } else {
            // The same position is already observed, so the price and inner model are rebuilt
            // directly and a re-init still refreshes.
            updatePosition(position)
        }
    }

    protected fun notifyNow() {
        observable.notifyObservers()
    }

    override fun onQuantityPickerModelChanged(model: QuantityPickerModel) {
        notifyNow()
    }

    override fun onAvailabilityChanged(availabilityProvider: AvailabilityProvider) {
        notifyNow()
    }

    override fun addQuantityPickerModelListener(listener: QuantityPickerModelListener) {
        observable.addObserver(listener)
        // A new listener is called at once, so it can show the current state without waiting for a
        // change.
        listener.onQuantityPickerModelChanged(this)
    }

    override fun removeQuantityPickerModelListener(listener: QuantityPickerModelListener) {
        observable.removeObserver(listener)
    }

    // state-less section -----------------------------------------------------------------------------------------------
    protected open fun getMaxPerOrder(position: StandardArticlePosition): Int {
        // Unlike computeMaximumQuantity, a missing or unavailable article yields the absolute
        // maximum here rather than 0.
        val article = position.article
        return if (article != null && article.isAvailable) article.maximumPerOrder else MaximumPerOrderUtil.getAbsoluteMaximum()
    }

    /**
     * Article positions get an ArticleQuantityPickerModel built from the article observable's
     * current model; null and every other position get a fresh basic model.
     */
    protected open fun createModelWithPosition(position: Position?): QuantityPickerModel {
        return if (position is ArticlePosition) {
            val model = factory.create<ArticleQuantityPickerModel>()
            val article = position.articleObservable.unsafeModel
            model.init(article)
            model
        } else {
            createBasicModel()
        }
    }

    protected open fun createBasicModel(): BasicQuantityPickerModel {
        val model = factory.create<BasicQuantityPickerModel>()
        model.init(1, false, false)
        return model
    }

    protected lateinit var model: QuantityPickerModel
    protected open fun setQuantityPickerModel(model: QuantityPickerModel) {
        // The identity check avoids resubscribing to the same instance. The old model loses this
        // listener before the new one gains it, so only the current inner model reports changes.
        if (this.model !== model) {
            this.model.removeQuantityPickerModelListener(this)
            this.model = model
            this.model.addQuantityPickerModelListener(this)
        }
    }

    protected open fun updatePrice() {
        // Reads the swapper's current position, not updatePosition's argument, so it depends on
        // the swapper already holding that position. Non-config positions reset the price to null.
        val configPosition = positionSwapper.get() as? ConfigArticlePosition
        configArticlePrice = configPosition?.priceObservable?.basePrice?.unsafeModel
    }

    protected open fun updatePosition(position: Position?) {
        updatePrice()
        // When the position is unavailable, the config price is dropped and price falls back to
        // the inner model.
        if (position == null) configArticlePrice = null
        val model = createModelWithPosition(position)
        setQuantityPickerModel(model)
    }

    protected fun createPositionObserver() = object : PositionObserver {
        override fun onPositionUpdated(position: Position) {
            updatePosition(position)
        }

        // The id, state and error values are ignored; the model just falls back to a basic inner
        // model.
        override fun onPositionUnavailable(id: Ident, state: Int, error: Int) {
            updatePosition(null)
        }
    }
}
