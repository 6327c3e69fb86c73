/*
 * Picks a price factory that fits the kind of each basket position and forwards every position
 * update to it. onPositionUpdated checks the concrete position type. It creates a matching factory
 * through the injected ComponentFactory only when the current delegate is of another kind, then
 * passes the position to that delegate. onPositionUnavailable drops the delegate, so the next
 * update creates a new one. The lateinit factory must be injected before any update arrives.
 */
package com.pelmeria.android.component.basket.pricefactory

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ModelObservable
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.user.position.ConfigArticlePosition
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionObserver
import com.pelmeria.android.model.user.position.StandardArticlePosition
import com.pelmeria.android.model.user.position.TextPosition
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(productId = PositionPriceFactory::class, path = "commerce")
class DefaultPositionPriceFactory : PositionPriceFactory, PositionObserver {

    @Inject lateinit var factory: ComponentFactory

    private val positionSwapper = ObservableSwapper<ModelObservable<PositionObserver>, PositionObserver>(this)
    /**
     * The current type-specific delegate. It is null before the first update, after the position
     * becomes unavailable, and after an unsupported type.
     */
    private var priceFactory : PositionPriceFactory? = null

    override fun setPosition(position: Position) {
        // Hands the position to the swapper, which was built with this object as its observer.
        positionSwapper.swapAndNotify(position)
    }

    override fun onPositionUnavailable(id: Ident?, state: Int, error: Int) {
        priceFactory = null
    }

    override fun onPositionUpdated(position: Position) {
        if (position is ConfigArticlePosition) {
            // Keeps an existing delegate of the right kind. For example, two updates of the same
            // config position create only one ConfigArticlePositionPriceFactory.
            if (priceFactory !is ConfigArticlePositionPriceFactory) {
                priceFactory = factory.create(ConfigArticlePositionPriceFactory::class.java)
            }
        }
        else if (position is StandardArticlePosition) {
            if (priceFactory !is StandardArticlePositionPriceFactory) {
                priceFactory = factory.create(StandardArticlePositionPriceFactory::class.java)
            }
        }
        else if (position is TextPosition) {
            if (priceFactory !is TextPositionPriceFactory) {
                priceFactory = factory.create(TextPositionPriceFactory::class.java)
            }
        }
        else {
            IfxAssert.debugFail("Unexpected position type $position")
            // Clears the delegate so that a factory for an earlier type does not price this
            // position.
            priceFactory = null
        }

        // The safe call skips forwarding when no delegate could be chosen.
        priceFactory?.setPosition(position)
    }
}
