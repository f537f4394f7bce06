/*
 * Supplies the system ConnectivityManager from the Application as a no-argument function, so it
 * can serve directly as a lazy initializer.
 */
package com.garredex.news.viewmodel

import android.app.Application
import android.net.ConnectivityManager

class ConnectivityManagerProvider(private val application: Application) : () -> ConnectivityManager {
    override fun invoke(): ConnectivityManager {
        return application.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
    }
}
