package com.garredex.news.viewmodel

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.manager.o_2
import com.garredex.news.common.BaseViewModel
import logging.DebugLog

class NetworkViewModel(context: Application) : BaseViewModel(context) {
    val connectivityManager: Lazy<ConnectivityManager> = lazy(ConnectivityManagerProvider(context))
    var networkAvailable: Boolean = true
    val networkState = MutableLiveData(false)
    val networkCallback = o_2(this, 2)

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.value.requestNetwork(request, networkCallback)
    }

    override fun onCleared() {
        super.onCleared()
        DebugLog.e {
            d("WebViewModel - onCleared")
        }
        //Remove network callback
        connectivityManager.value.unregisterNetworkCallback(networkCallback)
    }
}
