/*
 * Sends analytics events, each with one string parameter, to Firebase Analytics, logging each call
 * at debug level first.
 */
package com.garredex.news.common

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.garredex.news.JTBCNewsApplication
import timber.log.Timber

/**
 * Firebase Analytic 관리 instance
 */
object FirebaseManager {
    /**
     * Created on the first sendEvent from the application instance, which must exist by then.
     */
    private val firebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(JTBCNewsApplication.instance)
    }

    fun sendEvent(event: String, param: String, value: String) {
        Timber.d("sendEvent - event : $event, param : $param, value : $value")

        firebaseAnalytics.logEvent(event, Bundle().apply {
            this.putString(param, value)
        })
    }
}
