/*
 * Declares a single callback that receives the ConnectivityManager so implementers can react to
 * connectivity changes.
 */
package com.pelmeria.utils.common.connectivity

import android.net.ConnectivityManager

interface ConnectivityListener {
    fun onConnectivityChanged(connectivityManager: ConnectivityManager)
}
