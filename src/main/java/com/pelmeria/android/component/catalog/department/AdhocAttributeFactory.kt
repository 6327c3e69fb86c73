/*
 * Turns attribute names into search attribute objects, using an attribute meta map. Each name can
 * resolve to a list of metas, and each meta's id becomes a ValuesAttribute with no values if it is
 * an enum, or a NumericAttribute if it is numeric. The master flag and priority come from the map.
 * Names without metas and ids of other kinds are dropped, so the result can be shorter or longer
 * than the input. For example, a name with two enum metas plus an unknown name gives two
 * attributes.
 */
package com.pelmeria.android.component.catalog.department

import android.util.Log
import com.pelmeria.android.component.search.attribute.model.Attribute
import com.pelmeria.android.component.search.attribute.model.NumericAttribute
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap
import com.pelmeria.android.ifxcore.search.attribute.meta.EnumAttributeMeta
import com.pelmeria.android.ifxcore.search.attribute.meta.NumericAttributeMeta

internal class AdhocAttributeFactory(private val metaMap: AttributeMetaMap) {

    fun attributesWithNames(attributeNames: List<String>): List<Attribute> {
        // Results keep the order of the names, then the order of the metas within each name.
        return attributeNames
            .mapNotNull { name -> metaMap.getAttributeMeta(name) }
            .mapNotNull { metaList ->
                metaList
                    .mapNotNull { meta -> attributeWithId(meta.attributeId) }
            }
            .flatten()
    }

    private fun attributeWithId(attributeId: Int): Attribute? {
        val name = metaMap.getAttributeName(attributeId)

        val attribute: Attribute?
        if (metaMap.isEnumAttribute(attributeId)) {
            // The cast relies on isEnumAttribute. A meta of another class would throw
            // ClassCastException here.
            val meta = metaMap.getAttributeMeta(attributeId) as EnumAttributeMeta
            // toShort keeps only the low 16 bits, so for example 40000 becomes -25536.
            attribute = ValuesAttribute(attributeId.toShort(), name, ArrayList(), meta.isEnumValuesExclusive)
        } else if (metaMap.isNumericAttribute(attributeId)) {
            val meta = metaMap.getAttributeMeta(attributeId) as NumericAttributeMeta
            attribute = NumericAttribute(attributeId.toShort(), name, AdhocAttributeValues(), meta)
        } else {
            // The id is logged and then skipped; no exception is raised.
            Log.e("IFXShop", "Attribute with ID $attributeId not supported (no enum or numeric attribute)")
            attribute = null
        }

        // Unsupported ids leave the function here, before the master and priority settings.
        attribute ?: return null

        attribute.isMaster = metaMap.isMasterAttribute(attributeId)
        attribute.priority = metaMap.getAttributePriority(attributeId)

        return attribute
    }
}
