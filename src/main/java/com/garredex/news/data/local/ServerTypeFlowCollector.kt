/*
 * Wraps a downstream Int collector so that each Preferences snapshot is reduced to one server type
 * value before being forwarded.
 */
package com.garredex.news.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow(Preferences)를 구독하고 SERVER_TYPE을 추출하여 방출하는 컬렉터
 */
class ServerTypeFlowCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When SERVER_TYPE has never been saved, -1 is emitted instead of null.
        val serverType = value[AppDataStore.SERVER_TYPE] ?: -1
        collector.emit(serverType)
    }
}
