/*
 * Extends the standard article fields with an optional supplier name; NexmartCoreServiceConfig
 * registers this class to override StandardArticleFields during serialization.
 */
package com.pelmeria.nexmart.resources.article

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.resources.article.StandardArticleFields

class NexmartStandardArticleFields : StandardArticleFields() {
    @SerializableField(position = 0, optional = true, type = 13)
    var supplierName: String? = null

    override fun toString(): String {
        return "NexmartStandardArticleFields [_supplierName=$supplierName]"
    }
}
