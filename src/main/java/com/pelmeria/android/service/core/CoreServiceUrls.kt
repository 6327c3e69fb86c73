/*
 * Derives the core service endpoint strings from an optional base URL; a null or empty base leaves
 * every endpoint null.
 */
package com.pelmeria.android.service.core

import java.net.URL

class CoreServiceUrls(baseURL: String?) {

    val baseURL: String?
    val resourceURL: String?
    val bulkResourceURL: String?
    val remoteLogURL: String?

    init {

        if (baseURL != null && baseURL.isNotEmpty()) {

            // Resolved relatively, so a base that does not end in a slash loses its last path
            // segment.
            this.baseURL = url(baseURL, "core/")

            this.bulkResourceURL = url(this.baseURL, "resource") + "?tenantId=%u&domainKey=%s&resourceName=%s"
            // The resource URL is the bulk template plus an instance id placeholder.
            this.resourceURL = this.bulkResourceURL + "&instanceId=%s"

            this.remoteLogURL = url(this.baseURL, "clientEventLogger")

        } else {

            this.baseURL = null
            this.resourceURL = null
            this.bulkResourceURL = null
            this.remoteLogURL = null

        }
    }

    private fun url(baseUrl: String, path: String): String = URL(URL(baseUrl), path).toString()
}
