/*
 * Base resource model for priced amounts, exposing the resource's label and a factory that turns a
 * nullable resource into a temporary Amount model.
 */
package com.pelmeria.android.model.price.amount

import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.resources.price.amount.Amount as AmountResource

abstract class Amount<T : AmountResource> : ResourceModel<T>() {

    /**
     * Throws if no resource instance is attached yet.
     */
    val label: String?
        get() = getInstance()!!.label

    companion object {

        @JvmStatic
        fun createTempOrNull(
            resource: AmountResource?
        ) : Amount<*>? {
            // Null in, null out, so callers can pass optional resource fields directly.
            if (resource == null) {
                return null
            }
            return CoreService.models.createTempModel(
                206,
                resource
            ) as Amount<*>
        }

    }

}
