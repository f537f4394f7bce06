/*
 * Supplies Glance with the DataStore and file location for a widget's state, and picks the AOD
 * store or the news list store by kind. Neither method reads fileKey, so every widget instance of
 * one kind shares the same store and file.
 */
package com.garredex.news.appwidget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import com.garredex.news.data.local.newsAodWidgetDataStore
import com.garredex.news.data.local.newsWidgetDataStore

import java.io.File

/**
 * 위젯별 상태 DataStore 정의
 */
class WidgetStateFactory(private val kind: Int) : GlanceStateDefinition<Any> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<Any> =
        when (kind) {
            AOD_STATE_FACTORY -> {
                context.newsAodWidgetDataStore
            }
            else -> {
                context.newsWidgetDataStore
            }
        } as DataStore<Any>
    override fun getLocation(context: Context, fileKey: String): File =
        when (kind) {
            AOD_STATE_FACTORY -> {
                context.dataStoreFile("NewsAodWidgetData.pb")
            }
            else -> {
                context.dataStoreFile("NewsListWidgetData.pb")
            }
        }

    companion object {
        /** 팩토리 분기를 위한 kind 상수. */
        private const val AOD_STATE_FACTORY = 0
        private const val NEWS_STATE_FACTORY = 1

        val aodStateFactory = WidgetStateFactory(AOD_STATE_FACTORY)
        val newsStateFactory = WidgetStateFactory(NEWS_STATE_FACTORY)
    }
}
