package com.pelmeria.android.service.shopselection

/**
 * Keys are prefixed with the handler name so they cannot collide with keys from other classes.
 */
private const val DOMAIN_KEYS_KEY = "ShopChangeRecoveryHandler.domainIds"
private const val LANGUAGE_CODE_KEY = "ShopChangeRecoveryHandler.languageCode"
private const val REQUIRES_RE_AUTHENTICATION_KEY = "ShopChangeRecoveryHandler.requiresReauthentication"
