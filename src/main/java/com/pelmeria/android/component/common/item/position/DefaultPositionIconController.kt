/*
 * Shows an icon for a position by delegating to an article icon controller and a position badge
 * controller, both created in assemble. assemble must run first, because the lateinit controllers,
 * and so component, throw if read before it. setPosition hands the position to a swapper that was
 * given this class as its observer, and separately to the badge controller. The observer callbacks
 * then drive the article icon: an article position supplies its current article, while any other
 * kind of position, or an unavailable one, clears the icon to null.
 */
package com.pelmeria.android.component.common.item.position

import com.pelmeria.android.component.common.item.article.ArticleIconController
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.user.position.ArticlePosition
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionObserver
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.ui.ComponentUI

@Product(path = "commerce", productId = PositionIconController::class)
class DefaultPositionIconController : PositionIconController,
    ComponentAssembly,
    PositionObserver {

    private lateinit var articleIconController: ArticleIconController

    private lateinit var iconBadgeController: PositionIconBadgeController

    override val component: ComponentUI
        get() = articleIconController.component

    /**
     * Built with this controller as its PositionObserver argument, so the swapper and the observer
     * callbacks below work on the same instance.
     */
    private val positionSwapper = ObservableSwapper<Position, PositionObserver>(this)

    override fun setPosition(position: Position) {
        this.positionSwapper.swapAndNotify(position)
        // The badge controller follows the position through its own observer registration,
        // independent of the swapper.
        iconBadgeController.setPosition(position)
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        articleIconController = factory.create(ArticleIconController::class.java)
        iconBadgeController = factory.create(PositionIconBadgeController::class.java)
        // The badge created here is attached to the article icon, so the instance that setPosition
        // updates is the one that is displayed.
        articleIconController.setIconBadgeController(iconBadgeController)
    }


    override fun applyStyle(style: ImageStyle) {
        articleIconController.applyStyle(style)
    }

    override fun onPositionUnavailable(id: Ident, state: Int, error: Int) {
        articleIconController.setArticle(null)
    }

    override fun onPositionUpdated(position: Position) {
        // unsafeModel is read as it stands, and a non-article position yields null, which clears
        // the icon.
        val article = if (position is ArticlePosition) {
            position.articleObservable.unsafeModel
        } else {
            null
        }
        articleIconController.setArticle(article)
    }
}
