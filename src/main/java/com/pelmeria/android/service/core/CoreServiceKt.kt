/*
 * Holds the private key under which CoreService state is stored.
 */
package com.pelmeria.android.service.core

private const val CORE_SERVICE_STATE_KEY = "CoreService.state"
