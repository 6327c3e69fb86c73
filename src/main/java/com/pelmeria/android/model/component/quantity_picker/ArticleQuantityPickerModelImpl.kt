/*
 * Builds a quantity picker model for one article by wrapping an inner `BasicQuantityPickerModel`
 * obtained from the component factory. When the article updates, its data is copied into that
 * inner model, and most properties read straight back from it. Changes to the inner model, to
 * availability, or to the title flag all re-notify this wrapper's own listeners. One of the `init`
 * methods must run before any property is read, because the article, inner model and provider are
 * lateinit.
 */
package com.pelmeria.android.model.component.quantity_picker

import android.content.Context
import com.pelmeria.android.App
import com.pelmeria.android.component.common.availability.ArticleAvailabilityProvider
import com.pelmeria.android.component.common.availability.AvailabilityProvider
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener
import com.pelmeria.android.component.common.positionedit.QuantityStepUtil
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.Observable
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.ArticleObserver
import com.pelmeria.android.model.shop.article.StandardArticle
import com.pelmeria.android.model.shop.price.Price
import com.pelmeria.android.model.shop.stock.StockLoaderContext
import com.pelmeria.android.resources.article.Unit
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import kotlin.properties.Delegates

@Product(productId = ArticleQuantityPickerModel::class, path = "commerce")
open class ArticleQuantityPickerModelImpl : ArticleQuantityPickerModel, ArticleObserver,
    QuantityPickerModelListener, OnAvailabilityChangedListener {

    @Inject
    protected lateinit var factory: ComponentFactory

    protected lateinit var article: Article

    /**
     * The callback passes this wrapper to listeners, not the inner model that changed.
     */
    protected val observable = Observable<QuantityPickerModelListener> {
            listener, _, _ -> listener.onQuantityPickerModelChanged(this)
    }

    /**
     * Delegates.observable fires on every assignment, so listeners are notified even when the same
     * value is set again.
     */
    override var useArticleNameAsTitle: Boolean by Delegates.observable(false) {
        _, _, _ -> notifyNow()
    }

    protected lateinit var model: BasicQuantityPickerModel

    override lateinit var availabilityProvider: ArticleAvailabilityProvider

    override val isEditing: Boolean
        get() = model.isEditing

    override val maximumQuantity: Int
        get() {
            val maximumPerOrder = article.maximumPerOrder
            // The article's per-order maximum minus the quantity already in the basket for this
            // article ID is passed through the step rounding. For example, 10 minus 3 in the
            // basket gives 7 before rounding to the step.
            return QuantityStepUtil.floorToQuantityStep(maximumPerOrder - App.getInstance().basket.getTotalQuantity(article.id), quantityStep)
        }
    override val minimumQuantity: Int
        get() = model.minimumQuantity

    override val quantityStep: Int
        get() = model.quantityStep

    override val baseUnit: String?
        get() = model.baseUnit

    override val packagingUnit: Unit?
        get() = model.packagingUnit

    override val priceDisplayUnit: Unit?
        get() = model.priceDisplayUnit

    override val price: Price?
        get() = model.price

    /**
     * Null unless `useArticleNameAsTitle` is set, even though the inner model holds the article
     * name.
     */
    override val title: String?
        get() = if (useArticleNameAsTitle) model.title else null

    override fun init(article: Article) {
        init(article, false, false)
    }

    override fun init(article: Article, canDelete: Boolean, isEditing: Boolean) {
        this.article = article
        // The inner model is created before registering as article observer, because
        // `onArticleUpdated` writes into it.
        this.model = createDefaultQuantityPickerModel(canDelete, isEditing)
        article.addObserver(this, true)
        val context: Context = App.getInstance().applicationContext
        availabilityProvider = factory.create(ArticleAvailabilityProvider::class.java, context)
        // Registers this as the availability listener, so every availability change reaches
        // `onAvailabilityChanged` and re-notifies listeners.
        availabilityProvider.init(StockLoaderContext.QUANTITY_PICKER, this)
        availabilityProvider.setArticleId(article.id)
    }

    override fun canDelete() = model.canDelete()

    private fun createDefaultQuantityPickerModel(canDelete: Boolean, isEditing: Boolean)
            : BasicQuantityPickerModel {
        // The inner model starts with a step of 1 until article data arrives. The wrapper
        // registers as its listener, so inner changes flow on through
        // `onQuantityPickerModelChanged`.
        return factory.create(BasicQuantityPickerModel::class.java).apply {
            init(1, canDelete, isEditing)
            addQuantityPickerModelListener(this@ArticleQuantityPickerModelImpl)
        }
    }

    override fun onQuantityPickerModelChanged(model: QuantityPickerModel) = notifyNow()

    override fun onArticleUnavailable(id: Ident, state: Int, error: Int) {
    }

    override fun onArticleUpdated(article: Article) {
        model.batchUpdate {
            baseUnit = article.baseUnit
            quantityStep = article.quantityStep
            // `model` here is the inner model, so the minimum equals the step just assigned; a
            // step of 6 gives a minimum of 6.
            minimumQuantity = model.quantityStep
            price = article.loadPrice().getUnsafeModel()
            title = article.name
            // Only a `StandardArticle` sets the packaging and display units; other articles keep
            // whatever values were there before.
            when (article) {
                is StandardArticle -> {
                    packagingUnit = article.packagingUnit
                    priceDisplayUnit = article.priceDisplayUnit
                }
            }
        }
    }

    override fun addQuantityPickerModelListener(listener: QuantityPickerModelListener) {
        observable.addObserver(listener)
        // A new listener gets an immediate callback so it can render the current state.
        listener.onQuantityPickerModelChanged(this)
    }

    override fun removeQuantityPickerModelListener(listener: QuantityPickerModelListener) {
        observable.removeObserver(listener)
    }

    override fun onAvailabilityChanged(availabilityProvider: AvailabilityProvider) {
        notifyNow()
    }

    protected fun notifyNow() = observable.notifyObservers()

}
