package com.pelmeria.android.component.externalcall

import android.net.Uri

import com.pelmeria.utils.componentfactory.ProductId

/**
 * A factory for creating UrlCommand objects
 */
@ProductId
interface UrlCommandFactory {
    /**
     * Create a UrlCommand from an URL
     * @param url the URL to create a command for
     * @return the created UrlCommand instance
     */
    fun createUrlCommand(url: Uri): UrlCommand
}
