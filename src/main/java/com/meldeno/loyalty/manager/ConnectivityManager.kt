/*
 * Publishes the network state as LiveData, starting at UNINITIALIZED. When the first observer
 * becomes active, onActive reads the state synchronously and registers for internet-capable
 * networks. onInactive unregisters, so the callback lives only while someone observes.
 */
package com.meldeno.loyalty.manager

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

/**
 * The device's connection as a LiveData: read when the first observer comes, then followed
 * through the system's network callbacks while anyone observes.
 */
class ConnectivityManager(context: Context) : LiveData<NetworkState>(NetworkState.UNINITIALIZED) {

    private val system = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager

    private val callback = object : android.net.ConnectivityManager.NetworkCallback() {
        // postValue, because network callbacks may arrive off the main thread, where setValue
        // throws.
        override fun onAvailable(network: Network) = postValue(NetworkState.CONNECTED)
        // Losing one network need not mean offline, so the state is read again; another active
        // network keeps it CONNECTED.
        override fun onLost(network: Network) = postValue(currentState())
    }

    @Suppress("DEPRECATION")
    private fun currentState() =
        if (system.activeNetworkInfo?.isConnected == true) NetworkState.CONNECTED else NetworkState.DISCONNECTED

    override fun onActive() {
        // onActive runs on the main thread, so the value is set directly before callbacks start.
        value = currentState()
        system.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback
        )
    }

    override fun onInactive() = system.unregisterNetworkCallback(callback)
}
