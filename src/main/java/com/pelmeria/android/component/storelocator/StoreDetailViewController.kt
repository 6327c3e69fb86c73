package com.pelmeria.android.component.storelocator

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.utils.componentfactory.ProductId

/**
 * View controller to display the details of a store.
 */

@ProductId
interface StoreDetailViewController : ViewController {

    /**
     * The extra holds a serialized Ident. Without it the detail screen loads no store.
     */
    companion object {

        /**
         * The name of the extra that contains the store id.
         */

        const val EXTRA_STORE_ID = "storeId"
    }
}
