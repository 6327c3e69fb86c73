package com.pelmeria.android.component.externalcall

import android.net.Uri

import com.pelmeria.android.component.externalcall.applink.AppLinkUrlCommand
import com.pelmeria.android.component.externalcall.deeplinking.DeepLinkUrlCommand
import com.pelmeria.utils.componentfactory.Product

/**
 * Default factory for creating specific UrlCommand instances based on a URL
 */
@Product(
    path = "commerce",
    productId = UrlCommandFactory::class
)
/**
 * Every URL yields a command: deep links get their own type, and anything else falls back to a
 * command that does nothing.
 */
class DefaultUrlCommandFactory : UrlCommandFactory {
    /**
     * Create a UrlCommand from an URL
     * @param url the URL to create a command for
     * @return the created UrlCommand instance
     */
    override fun createUrlCommand(url: Uri): UrlCommand {
        // tryCreate returns null for URLs it does not recognise as deep links.
        return DeepLinkUrlCommand.tryCreate(url) ?: AppLinkUrlCommand()
    }
}
