/*
 * Wraps a downstream String collector so that each Preferences snapshot is reduced to its stored
 * cookie string before forwarding.
 */
package com.garredex.news.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow(Preferences)를 구독하고 WEB_COOKIES를 추출하여 방출하는 컬렉터
 */
class WebCookiesFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing WEB_COOKIES entry is emitted as an empty string rather than null.
        val cookies = value[AppDataStore.WEB_COOKIES] ?: ""
        collector.emit(cookies)
    }
}
