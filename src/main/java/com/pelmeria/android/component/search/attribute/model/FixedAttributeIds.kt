/*
 * Resolves reserved attribute names to their numeric attribute ids in the domain selected for the
 * "default" role. Every property getter and getLinkId calls singleAttributeId again, so each
 * access runs a fresh storage load with no caching. A missing domain, a failed load or a result
 * that is not an AttributeMeta all surface as IllegalStateException.
 */
package com.pelmeria.android.component.search.attribute.model

import com.pelmeria.android.ifxcore.CoreException
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.JNIIdentFactory
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta
import com.pelmeria.android.ifxcore.search.attribute.meta.INDEX_META_RESOURCE_ID
import com.pelmeria.android.service.core.CoreService

object FixedAttributeIds {
    val locked: Short
        get() = singleAttributeId("__Locked")

    fun getLinkId(): Short = singleAttributeId("__LinkId")

    val sortRank: Short
        get() = singleAttributeId("__SortRank")

    val departmentParent: Short
        get() = singleAttributeId("__DepartmentAncestorIds")

    val articleParent: Short
        get() = singleAttributeId("__ArticleParentIds")

    val textSearch: Short
        get() = singleAttributeId("__TextSearch")

    /**
     * Blocks on get() until the load finishes, then narrows the meta object's attributeId with
     * toShort.
     */
    fun singleAttributeId(name: String): Short {
        // The domain check runs first, so without a default domain the lookup fails before storage
        // is touched.
        val domainId = CoreService.domains.selectedDomain("default")?.id
                ?: throw IllegalStateException("AttributeId lookup: No domain configured for default role")

        try {
            val ident = Ident(name)
            // The index meta resource is the archetype of attribute meta objects
            val result = CoreService.resourceManager.storage.loadInstanceFromDomain(
                    INDEX_META_RESOURCE_ID, ident, null, -1, domainId, null).get()
            val single = result.loadedObject as? AttributeMeta
                    ?: throw IllegalStateException("AttributeId lookup: Couldn't load attribute with name $name")
            return single.attributeId.toShort()
        } catch (e: CoreException) {
            throw IllegalStateException("AttributeId lookup: Couldn't load attribute with name $name")
        }
    }

    /**
     * Shares its name with the Ident type so that the call in singleAttributeId reads like a
     * constructor, while JNIIdentFactory builds the identifier.
     */
    private fun Ident(identifier: String): Ident = JNIIdentFactory.create(identifier)
}
