/*
 * Keeps a badge in step with one position at a time. setPosition moves this observer from the old
 * position to the new one. Each callback passes the position's article, or null, to an article
 * badge controller that assemble creates. Subclasses can reach that controller through the
 * protected field.
 */
package com.pelmeria.android.component.common.item.position

import com.pelmeria.android.component.common.item.article.ArticleIconBadgeController
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.user.position.ArticlePosition
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionObserver
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.ui.ComponentUI

@Product(path = "commerce", productId = PositionIconBadgeController::class)
open class PositionIconBadgeControllerImpl : PositionIconBadgeController,
        ComponentAssembly,
        PositionObserver {

    protected lateinit var articleIconBadgeController: ArticleIconBadgeController

    override val component: ComponentUI?
        get() = articleIconBadgeController.component

    private var position: Position? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        articleIconBadgeController = factory.create(ArticleIconBadgeController::class.java)
    }

    override fun getPosition(): Position? {
        return this.position
    }

    override fun setPosition(position: Position?) {
        // Detaching from the previous position first stops a replaced position from calling back
        // into this badge. Passing null only detaches.
        this.position?.also { position ->
            position.removeObserver(this)
        }
        this.position = position
        // The field is updated before registering, so getPosition already returns the new position
        // during any callback that registration causes.
        position?.also { position ->
            position.addObserver(this, true)
        }
    }

    override fun onPositionUnavailable(id: Ident, state: Int, error: Int) {
        // An unavailable position clears the badge article instead of leaving a stale one.
        articleIconBadgeController.article = null
    }

    override fun onPositionUpdated(position: Position) {
        // Only an ArticlePosition has an article, so every other kind of position clears the
        // badge.
        articleIconBadgeController.article = (if (position is ArticlePosition) {
            position.getArticle()
        } else {
            null
        })
    }


}
