/*
 * Looks up attribute metadata for a search index, returning null when none can be found.
 */
package com.pelmeria.android.service.search

import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap

interface Attributes {

    fun getMetaMap(indexId: Int): AttributeMetaMap?
}
