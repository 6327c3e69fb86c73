/*
 * A position whose article is a ConfigArticle, holding one child article position per slot that
 * the article defines. The slots are rebuilt from the article's slot definitions and the resource
 * instance's stored slot data when a different instance is set or the state changes. Each slot
 * writes its position back into the instance through updateSlot, which then notifies observers.
 * The class also works out how many more units may be ordered by checking every slot article's
 * per-order maximum against the basket, and it copies itself with cloned slot data.
 */
package com.pelmeria.android.model.user.position

import android.util.Log
import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.model.ResourceModelState
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.ConfigArticle
import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil
import com.pelmeria.android.model.shop.stock.ConfigArticlePositionStock
import com.pelmeria.android.model.shop.stock.Stock
import com.pelmeria.android.model.user.position.validation.ConfigArticlePositionValidator
import com.pelmeria.android.model.user.position.validation.PositionValidator
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.android.resources.position.ConfigArticlePosition as ResourcePositionConfigArticle
import com.pelmeria.android.resources.position.Position as ResourcePosition

open class ConfigArticlePosition : ArticlePosition() {

    private var positionValidator : PositionValidator? = null
    private var stock: ConfigArticlePositionStock? = null
    private var slotPositions: List<ConfigArticlePositionSlot> = listOf()

    /* Factory used to create the positions of the slots. */
    internal val positionFactory: PositionFactory = DefaultPositionFactory()

    /**
     * When the loaded article is of another type, this raises a debug failure and returns null
     * instead of throwing a cast error.
     */
    override fun getArticle() : ConfigArticle? {
        return super.getArticle()?.let {
            it as? ConfigArticle ?: let {
                IfxAssert.debugFail("Article in ConfigArticlePosition is not a ConfigArticle")
                null
            }
        }
    }

    override fun setInstance(instance: ResourcePosition) {
        // The check runs before super.setInstance replaces this.instance, so slots are rebuilt
        // only when a different config-article instance arrives.
        val changed = instance != this.instance && instance is ResourcePositionConfigArticle
        super.setInstance(instance)
        if (changed) {
            updateModel()
        }
    }

    override fun onStateChanged(state: ResourceModelState)  {
        updateModel();
        super.onStateChanged(state)
    }

    override fun markAsModified() {

        // the top most original position is marked in the list
        var topModel = this as Position
        // Copies link back through originalModel, so editing a copy of a copy flags the first
        // position in the chain; every link is cast to Position.
        while (topModel.originalModel != null) {
            topModel = topModel.originalModel as Position
        }
        positionList.markAsModified(topModel)
    }

    override fun getInstance() : ResourcePositionConfigArticle? = super.getInstance() as ResourcePositionConfigArticle?

    override fun getArticleId(): Ident = instance!!.articleId
    /**
     * Always throws; the article id is only read from the resource instance.
     */
    override fun setArticleId(articleId: Ident) {
            throw UnsupportedOperationException("Cannot set an article-id on a config article position. Create a new position instead.")
        }

    fun getSlot(index: Int) : ConfigArticlePositionSlot {
        return slotPositions[index]
    }

    fun getSlotCount() : Int {
        return slotPositions.size
    }

    fun getSlots() : List<ConfigArticlePositionSlot> {
        return slotPositions
    }


    /**
     * The stock object is created on the first call and reused by later calls.
     */
    fun loadStock() : Stock.Observable
    {
        if (stock == null) {
            stock = ConfigArticlePositionStock(this)
        }
        return stock!!.observable
    }

    /**
     * The result starts at the absolute maximum and drops to the lowest count allowed by any slot
     * article. For example, if the slots hold article A twice, its maximum is 10, and the basket
     * holds 6 of A, of which 4 come from this position at quantity 2, then others use 2, 8 remain,
     * and 8/2 gives 4.
     */
    override fun maximumPerOrderRemaining(): Int {
        val basket = App.getInstance().basket

        val positionInBasket: ConfigArticlePosition? = when {

            basket.containsPosition(this) -> this

            // if the position is not in the basket, walk up the chain of original models
            // to find one that is in the basket
            else -> {
                // The search starts at originalModel because this was already checked; it stops at
                // the first ancestor in the basket, otherwise the as? cast below yields null.
                var lastPosition: ResourceModel<ResourcePosition>? = originalModel
                while (lastPosition is ConfigArticlePosition)
                {
                    if (basket.containsPosition(lastPosition)) {
                        break
                    }
                    lastPosition = lastPosition.originalModel
                }
                lastPosition as? ConfigArticlePosition
            }
        }

        // for all articles, their remaining quantities
        val articleCounts = getArticleCounts()
        val articleCountsInPos = articleCountsForPosition(positionInBasket)
        var result = MaximumPerOrderUtil.getAbsoluteMaximum()
        for ((articleId, countInPosition) in articleCounts)
        {
            // waitUntilLoaded is called so that availability and maximumPerOrder are read from a
            // loaded article.
            val article = Article.load(articleId).unsafeModel as Article
            article.waitUntilLoaded()

            // An unavailable article allows 0, which forces the result to 0.
            val maxPerOrder = if (article.isAvailable) article.maximumPerOrder else 0

            // the quantity of the position already in the basket is not counted
            // for the other positions
            val countInPositionAlreadyInBasket = positionInBasket?.quantity ?: 0

            var countInBasket = basket.getTotalQuantity(articleId)
            // The basket position's own contribution, its quantity times its count of this
            // article, is subtracted so the position being edited is not counted against itself.
            var countInBasketForOtherPositions = countInBasket - countInPositionAlreadyInBasket * (articleCountsInPos.get(articleId) ?: 0)
            // The value is clamped at zero, so an over-full basket gives 0 rather than a negative
            // count; the integer division below rounds down.
            val remainingForArticle = Math.max(maxPerOrder - countInBasketForOtherPositions, 0)
            val remaining = remainingForArticle / countInPosition

            result = Math.min(result, remaining)
        }
        return result
    }

    /**
     * The slot data is cloned, so changing the copy's slots leaves this instance's map untouched;
     * quantity and state are carried over.
     */
    override fun createSpecificCopy(factory: PositionFactory): Position {
        val article = article
        return if (article != null) {
            val positionCopy = factory.createConfigArticlePosition(article)
            positionCopy.instance?.let { ri ->
                ri.slotPositions = instance?.slotPositions?.mapValues { (_,positionData) ->
                    positionData.clone()
                }
            }
            positionCopy.quantity = quantity
            positionCopy.state = state
            positionCopy
        }  else {
            Log.w("IFXShop", "cannot copy position: article is null")
            throw IllegalStateException("Cannot copy position: article is null")
        }
    }

    /** Returns true if the given position has the same article and the same articles at all its slots. */
    override fun isEquivalent(other: Position): Boolean
    {
        // Slots are compared in order by article id, and empty slots compare as null; quantities
        // are ignored.
        return when {
            other !is ConfigArticlePosition -> false
            other.articleId != articleId -> false

            else -> other.slotPositions.map { it.position?.articleId } ==
                    slotPositions.map { it.position?.articleId }
        }
    }


    fun getArticleCounts() : Map<Ident, Int>
    {
        return articleCountsForPosition(this)
    }

    /**
     * Sums the quantities of the filled slots per article id, for example A(1), B(1), A(1) gives
     * {A:2, B:1}; a null position gives an empty map.
     */
    private fun articleCountsForPosition(position: ConfigArticlePosition?): Map<Ident, Int> {
        if (position == null) {
            return mapOf()
        }
        return position.slotPositions
                .mapNotNull { it.position }
                .groupBy { it.articleId }
                .mapValues { it.value.sumOf { it.quantity } }
    }



    /**
     * Called from a slot's position setter. It stores the slot's resource data under the slot
     * index, or removes the key when the slot is empty, then notifies with the current state.
     */
    internal fun updateSlot(slot: ConfigArticlePositionSlot)
    {
        instance?.let { instance ->
            slot.position?.position?.let {
                instance.slotPositions[slot.index] = it
            } ?: instance.slotPositions.remove(slot.index);
        }
        observable.notifyOnStateChanged(state)
    }


    private fun updateModel() {
        if (article == null) {
            // the slots can only be built once the article is known
            articleObservable
        } else {
            updateSlots()
            // The validator is created once, on the first update where the article is known.
            if (positionValidator == null) {
                positionValidator = ConfigArticlePositionValidator(this)
            }
        }
    }

    private fun updateSlots()
    {
        // When the position is unavailable or has no article, the previous slots are kept as they
        // are.
        if (isAvailable && article != null) {
            slotPositions = article?.configArticleSlots?.map {slotData ->
                val slot = ConfigArticlePositionSlot(this, slotData.index)
                // Each slot prefers the position stored in the instance for its index, then a
                // quantity-1 position of the default article, and is otherwise left empty.
                val articleObs = instance?.slotPositions?.get(slotData.index)?.let { positionData ->
                    positionFactory.createPositionFromResource(positionData) as? ArticlePosition
                } ?:
                slotData.defaultArticleId?.let { defaultId ->
                    positionFactory.createArticlePosition(defaultId, 1) as ArticlePosition
                }
                // Assigning the position calls updateSlot, so a default chosen here is also
                // written into the instance.
                slot.position = articleObs
                slot
            } ?: listOf()
        }
    }
}
