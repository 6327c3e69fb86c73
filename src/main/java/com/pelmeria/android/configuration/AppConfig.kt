/*
 * Builds the shop's base URL from string resources when the component factory assembles this
 * product, and exposes it through baseURL for other components to read. Because baseURL is
 * lateinit, reading it before assemble has run throws.
 */
package com.pelmeria.android.configuration

import android.content.res.Resources
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import java.net.URL

@Product(productId = AppConfig::class, path = "commerce")
open class AppConfig : ComponentAssembly {

    open lateinit var baseURL: String
        protected set

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        val resources: Resources = factory.create(Resources::class.java)

        val serverURLHost = resources.getString(R.string.host_name)

        var serverURL = resources.getString(R.string.base_url_format, serverURLHost)

        serverURL = ensureEndingSlash(serverURL)

        val serverPath = resources.getString(R.string.base_path)


        if (serverPath.isNotBlank()) {
            serverURL = URL(URL(serverURL), ensureEndingSlash(serverPath)).toString()
        }

        baseURL = serverURL
    }

    /**
     * Adds a slash only when one is missing, so "a/" stays "a/".
     */
    private fun ensureEndingSlash(url: String) : String {
        var adjUrl = url
        if (!adjUrl.endsWith("/")) {
            adjUrl += "/"
        }
        return adjUrl
    }
}
