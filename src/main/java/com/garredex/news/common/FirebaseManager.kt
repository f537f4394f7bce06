package com.garredex.news.common

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.garredex.news.JTBCNewsApplication
import logging.DebugLog

/**
 * Firebase Analytic 관리 instance
 */
object FirebaseManager {
    private val firebaseAnalytics by lazy {
        val application = JTBCNewsApplication.getAppContext()
        FirebaseAnalytics.getInstance(application)
    }

    fun sendEvent(event: String, param: String, value: String) {
        DebugLog.log("sendEvent - event : $event, param : $param, value : $value")

        firebaseAnalytics.logEvent(event, Bundle().apply {
            this.putString(param, value)
        })
    }
}
