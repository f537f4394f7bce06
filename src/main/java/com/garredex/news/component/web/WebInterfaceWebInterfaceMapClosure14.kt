/*
 * Reports whether the active network uses a cellular transport by sending sendDeviceIsMobile with
 * isMobile as a string.
 */
package com.garredex.news.component.web

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import timber.log.Timber

internal class WebInterfaceWebInterfaceMapClosure14(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        Timber.i("requestDeviceIsMobile")
        // Stays false if the connectivity service or the active network's capabilities are null,
        // as when there is no active network.
        var isMobile = false
        receiver.activity.getSystemService(Context.CONNECTIVITY_SERVICE).let {
            val manager = it as ConnectivityManager?
            manager?.getNetworkCapabilities(manager.activeNetwork)
        }?.let {
            isMobile = it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
        receiver.dispatchEvent("sendDeviceIsMobile", mapOf("isMobile" to "$isMobile"))
    }
}
