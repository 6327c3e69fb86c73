/*
 * One slot of a ConfigArticlePosition, holding an optional article position. Every assignment to
 * position calls the owner's updateSlot, keeping the owner's resource instance and observers in
 * step. Setting an article by id or observable replaces the position with a new quantity-1
 * position from the owner's factory, but only when the id differs.
 */
package com.pelmeria.android.model.user.position

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.ConfigArticleSlot

/** A slot within a ConfigArticlePosition */
class ConfigArticlePositionSlot(
        val owner: ConfigArticlePosition,
        val index: Int) {

    /**
     * The getter ignores the backing field and reads through position; the setter goes through
     * setArticleId.
     */
    var articleObservable: Article.Observable? = null
        get() { return position?.articleObservable }
        set(value) {
            field = value
            setArticleId(value?.id)
        }

    /** Null if this slot is empty. */
    var position: ArticlePosition? = null
        set(value) {
            field = value
            owner.updateSlot(this)
        }

    /** copy constructor, the copy belongs to the given owner */
    constructor(owner: ConfigArticlePosition, source: ConfigArticlePositionSlot): this(owner, source.index) {
        // Only the article id is copied; the new owner gets a fresh quantity-1 position, not the
        // source quantity.
        setArticleId(source.position?.articleId)
    }


    override fun toString(): String
    {
        return "Slot index=$index, ownerArticleId=${owner.articleId}, slotArticleId=${position?.articleId}"
    }


    fun getConfigArticleSlot() : ConfigArticleSlot {
        // Throws when the owner's article is not loaded or the index is outside its slot list.
        return owner.article!!.configArticleSlots.get(index)
    }

    fun clear() {
        setArticleId(null)
    }

    fun isEmpty() : Boolean
    {
        return position == null
    }

    private fun setArticleId(articleId: Ident?) {
        // Nothing happens when the id is unchanged, so the owner is not notified; a null id
        // empties the slot.
        if (articleId != position?.articleId)
        {
            position = articleId?.let {
                owner.positionFactory.createArticlePosition(it, 1) as ArticlePosition
            }
        }
    }
}
