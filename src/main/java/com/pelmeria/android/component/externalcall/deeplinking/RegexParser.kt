/*
 * Turns a deep link URI path into a resource name and its captured keys by testing the configured
 * patterns one after another. The patterns come from DeepLinkingConfiguration, which is obtained
 * in assemble, so assemble must run before parseURL.
 */
package com.pelmeria.android.component.externalcall.deeplinking

import android.net.Uri
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(productId = RegexParser::class, path = "commerce")
@ProductId
class RegexParser : ComponentAssembly {
    private lateinit var deepLinkingConfig: DeepLinkingConfiguration

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        this.deepLinkingConfig = factory.create(DeepLinkingConfiguration::class.java) as DeepLinkingConfiguration
    }

    // Returns the values of all matched capture groups, skipping the whole match
    private fun matchRegex(input: String, regex: Regex): List<String>? {
        // matchEntire requires the whole path to match, and groups that took no part in the match
        // are dropped. For the pattern /a/(\d+) and the path /a/42, the result is [42].
        return regex.matchEntire(input)?.groups?.filterIndexed { index, group ->
            index != 0 && group != null
        }?.map { v -> v!!.value }
    }

    fun parseURL(url: Uri): RegexParserResult? {
        val path = url.path ?: return null

        // The first match wins, in the order article, department, news, order. A path that matches
        // both the article and the order pattern is therefore treated as an article.
        matchRegex(path, Regex(this.deepLinkingConfig.articleRegex))?.let { return RegexParserResult("article", it) }
        matchRegex(path, Regex(this.deepLinkingConfig.departmentRegex))?.let { return RegexParserResult("department", it) }
        matchRegex(path, Regex(this.deepLinkingConfig.newsRegex))?.let { return RegexParserResult("news", it) }
        matchRegex(path, Regex(this.deepLinkingConfig.orderRegex))?.let { return RegexParserResult("order", it) }

        return null
    }
}
