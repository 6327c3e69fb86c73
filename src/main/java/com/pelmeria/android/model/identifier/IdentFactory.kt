/*
 * Declares how idents are made per resource id. The one-argument create delegates to create with a
 * null instance, so implementations must accept a null instance.
 */
package com.pelmeria.android.model.identifier

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface IdentFactory {
	fun createSingleton(resourceId: Int): Ident

	fun create(resourceId: Int) = create(resourceId, null)
	fun create(resourceId: Int, instance: Any?): Ident

	fun create(resourceId: Int, baseIdent: Ident, args: Map<String, String>): Ident
}
