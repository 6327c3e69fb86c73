/*
 * Builds identifiers for resources on the component-factory path "commerce". For resource 101 with
 * a StandardArticlePosition, the ident is taken from the article id, but only when the
 * configuration does not allow several positions per article. This gives each article a single
 * position ident; every other case gets a random id. assemble must run before create, since
 * generalConfiguration is lateinit.
 */
package com.pelmeria.android.model.identifier

import com.pelmeria.android.configuration.GeneralConfiguration
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.JNIIdentFactory
import com.pelmeria.android.resources.position.StandardArticlePosition
import com.pelmeria.android.util.IdUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = IdentFactory::class)
class DefaultIdentFactory : IdentFactory, ComponentAssembly {
	@Suppress("UnsafeVariableValue")
	private lateinit var generalConfiguration: GeneralConfiguration

	override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
		generalConfiguration = factory.create(GeneralConfiguration::class.java)
	}

	override fun createSingleton(resourceId: Int): Ident {
		// Every singleton gets the same one-byte ident, whatever the resourceId.
		return JNIIdentFactory.createIdentByteArray(byteArrayOf(0))
	}

	override fun create(resourceId: Int, instance: Any?): Ident {
		when (resourceId) {
			101/*Position*/ -> {
				if (!generalConfiguration.hasMultiplePositionsPerArticle) {
					if (instance is StandardArticlePosition) {
						val id = instance.articleId.bytes
						return JNIIdentFactory.createIdentByteArray(id)
					}
				}
			}

			else -> {/* No Action */}
		}

		// Default: Random Ident
		val id = IdUtil.generateRandomId()
		return JNIIdentFactory.createIdentByteArray(id)
	}

	/**
	 * resourceId is ignored, and the new ident is derived from baseIdent together with args.
	 */
	override fun create(resourceId: Int, baseIdent: Ident, args: Map<String, String>): Ident {
		return JNIIdentFactory.createIdentWithArgs(
				baseIdent,
				args,
				null
		)
	}
}
