/*
 * Declares Context extension properties that give each widget its own protobuf DataStore, one file
 * per data type.
 */
package com.garredex.news.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.garredex.news.AOD
import com.garredex.news.NewsWidgetData

/**
 * data store(protobuf) 저장 키
 */
internal const val NEWS_LIVE_RESERVATION_DATA_FILE_NAME = "NewsLiveReservationData.pb"

/**
 * The dataStore delegate keeps one instance per process, so two DataStores never open this file at
 * once.
 */
internal val Context.newsWidgetDataStore: DataStore<NewsWidgetData> by dataStore(
    fileName = "NewsListWidgetData.pb",
    serializer = NewsWidgetDataSerializer
)

internal val Context.newsAodWidgetDataStore: DataStore<AOD> by dataStore(
    fileName = "NewsAodWidgetData.pb",
    serializer = NewsAodWidgetDataSerializer
)
