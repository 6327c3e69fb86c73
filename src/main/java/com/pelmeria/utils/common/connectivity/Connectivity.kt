package com.pelmeria.utils.common.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper

/**
 * Tells registered [ConnectivityListener]s when the network connectivity changes (a network became available
 * or was lost). The system network callback is registered on the application context while at least one
 * listener is registered. Listeners are called on the main thread.
 */
object Connectivity {
    private val listeners = LinkedHashSet<ConnectivityListener>()
    private var callback: ConnectivityManager.NetworkCallback? = null
    private var connectivityManager: ConnectivityManager? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Synchronized
    fun addConnectivityListener(context: Context, listener: ConnectivityListener) {
        if (!listeners.add(listener) || callback != null) {
            return
        }
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = notifyListeners()
            override fun onLost(network: Network) = notifyListeners()
        }
        try {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            cm.registerNetworkCallback(request, networkCallback)
            connectivityManager = cm
            callback = networkCallback
        } catch (e: RuntimeException) {
            // e.g. missing ACCESS_NETWORK_STATE permission: listeners are then never called
        }
    }

    @Synchronized
    fun removeConnectivityListener(context: Context, listener: ConnectivityListener) {
        if (!listeners.remove(listener) || listeners.isNotEmpty()) {
            return
        }
        val cm = connectivityManager
        val networkCallback = callback
        callback = null
        connectivityManager = null
        if (cm != null && networkCallback != null) {
            try {
                cm.unregisterNetworkCallback(networkCallback)
            } catch (e: RuntimeException) {
                // already unregistered
            }
        }
    }

    /**
     * Calls every registered listener with the current connectivity manager, on the main thread.
     */
    fun notifyListeners() {
        val (cm, snapshot) = synchronized(this) { connectivityManager to listeners.toList() }
        if (cm == null || snapshot.isEmpty()) {
            return
        }
        val notify = Runnable { snapshot.forEach { it.onConnectivityChanged(cm) } }
        if (Looper.myLooper() == Looper.getMainLooper()) notify.run() else mainHandler.post(notify)
    }
}
