/*
 * Filters the checkout's positions down to available standard-article positions, groups them by
 * supplier name, and asks the user to choose a supplier when there is more than one. assemble must
 * run before start, because it creates the lateinit view controller and registers this step as its
 * listener. start fills positionsPerSupplier, and onNextPressed looks up the controller's
 * selectedSupplier in that same map.
 */
package com.pelmeria.nexmart.component.checkout.supplierselection

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.checkout.model.CheckoutModel
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener
import com.pelmeria.android.model.shop.article.StandardArticle
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.StandardArticlePosition
import com.pelmeria.android.resources.article.StandardArticleFields
import com.pelmeria.nexmart.resources.article.NexmartStandardArticleFields
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce/wholesale/nexmart", productId = SupplierSelectionCheckoutStep::class)
class SupplierSelectionCheckoutStep : CheckoutStepBase(), ComponentAssembly, CheckoutViewControllerListener {

    private lateinit var supplierSelectionViewController: SupplierSelectionViewController
    /**
     * Maps each supplier name to its positions; it is built in start and read again in
     * onNextPressed.
     */
    private lateinit var positionsPerSupplier: Map<String, List<Position>>

    override fun start(checkoutModel: CheckoutModel) {
        super.start(checkoutModel)

        // First check for invalid positions.
        checkoutModel.checkoutData.positions = checkoutModel.checkoutData.positions?.let { getValidPositions(it) }

        positionsPerSupplier = groupPositions(checkoutModel.checkoutData.positions)

        // Zero groups leave an empty position list, and one group keeps all of its positions, so
        // no choice is shown; for example, suppliers A, A, B give two groups and the list appears.
        if(positionsPerSupplier.size <= 1) {
            // Set positions to all available positions.
            checkoutModel.checkoutData.positions = positionsPerSupplier.values.firstOrNull() ?: listOf()
            finishStep()
        } else {
            // Names are shown alphabetically, and assigning them re-renders the list through the
            // controller's observable property.
            supplierSelectionViewController.suppliers = positionsPerSupplier.keys.sorted()
            present(supplierSelectionViewController)
        }
    }

    override fun onNextPressed(viewController: ViewController) {
        resetCheckoutModel()

        // Once the list has been rendered this falls back to the first supplier, but a name that
        // is not in the map yields null positions.
        val selectedSupplier = supplierSelectionViewController.selectedSupplier

        // Only the positions of the selected supplier are applied to the checkout model.
        checkoutModel.checkoutData.positions = positionsPerSupplier[selectedSupplier]

        // Finish step.
        super.onNextPressed(viewController)
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        supplierSelectionViewController = factory.create(SupplierSelectionViewController::class.java)
        supplierSelectionViewController.setListener(this)
    }

    private fun groupPositions(positions: List<Position>?): Map<String, List<Position>> {
        return positions?.filterIsInstance<StandardArticlePosition>()
                ?.groupBy {
                    supplierForPosition(it)
                } ?: mapOf()
    }

    /**
     * Non-standard positions are dropped here, so groupPositions only ever receives
     * standard-article positions.
     */
    private fun getValidPositions(positions: List<Position>) =
            positions.filterIsInstance<StandardArticlePosition>().filter { it.articleObservable.state.isAvailable }

    private fun supplierForPosition(position: StandardArticlePosition): String {
        val fields: StandardArticleFields = (position.articleObservable.unsafeModel as StandardArticle).fields
        // Positions without a supplier name are all grouped under the empty string.
        return (fields as NexmartStandardArticleFields).supplierName ?: ""
    }
}
