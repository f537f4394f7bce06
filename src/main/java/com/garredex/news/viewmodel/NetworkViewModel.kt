/*
 * Tracks whether a network with internet capability is available by registering a callback when
 * the view model is created and unregistering it when cleared. Each callback updates both a plain
 * flag and LiveData for observers.
 */
package com.garredex.news.viewmodel

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import com.garredex.news.common.BaseViewModel
import timber.log.Timber

class NetworkViewModel(context: Application) : BaseViewModel(context) {
    val connectivityManager: Lazy<ConnectivityManager> = lazy(ConnectivityManagerProvider(context))
    var networkAvailable: Boolean = true
    /**
     * postValue is used because network callbacks arrive off the main thread; observers see the
     * change only after it is posted to the main thread.
     */
    val networkState = MutableLiveData(false)
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networkAvailable = true
            networkState.postValue(true)
        }

        override fun onLost(network: Network) {
            networkAvailable = false
            networkState.postValue(false)
        }
    }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // Reading value here creates the manager, so onCleared unregisters from the same instance.
        connectivityManager.value.requestNetwork(request, networkCallback)
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("WebViewModel - onCleared")
        //Remove network callback
        connectivityManager.value.unregisterNetworkCallback(networkCallback)
    }
}
