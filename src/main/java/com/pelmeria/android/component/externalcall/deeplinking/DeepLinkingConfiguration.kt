/*
 * Holds the four deep link path patterns. Each is read once from the configuration service under
 * its DeepLinking key when the singleton is created, and defaults to an empty string when absent.
 */
package com.pelmeria.android.component.externalcall.deeplinking

import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.configuration.ConfigurationService

@Product(productId = DeepLinkingConfiguration::class, path = "commerce", isSingleton = true)
@ProductId
class DeepLinkingConfiguration {
    /**
     * Initializers run in declaration order; ifxConfig is a getter with no backing field, so it
     * can be used here even though it is declared later.
     */
    val orderRegex: String      = ifxConfig.valueAt(Path.orderRegex, "")
    val articleRegex: String    = ifxConfig.valueAt(Path.articleRegex, "")
    val newsRegex: String       = ifxConfig.valueAt(Path.newsRegex, "")
    val departmentRegex: String = ifxConfig.valueAt(Path.departmentRegex, "")

    private val ifxConfig get() = ConfigurationService.getInstance()

    private object Path {
        val departmentRegex: String get()   = "/DeepLinking/DepartmentRegex"
        val orderRegex: String get()        = "/DeepLinking/OrderRegex"
        val articleRegex: String get()      = "/DeepLinking/ArticleRegex"
        val newsRegex: String get()         = "/DeepLinking/NewsRegex"
    }
}
