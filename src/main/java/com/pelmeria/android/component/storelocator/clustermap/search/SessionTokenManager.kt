package com.pelmeria.android.component.storelocator.clustermap.search

import com.google.android.libraries.places.api.model.AutocompleteSessionToken

/**
 * Holds the autocomplete session token.  The token is created lazily on first access and is
 * cleared after a place lookup, which ends the session.
 */
internal object SessionTokenManager {
  private var sessionToken: AutocompleteSessionToken? = null

  @JvmStatic
  fun get(): AutocompleteSessionToken? {
    if (sessionToken == null) {
      sessionToken = AutocompleteSessionToken.newInstance()
    }
    return sessionToken
  }

  @JvmStatic
  fun clear() {
    sessionToken = null
  }
}
