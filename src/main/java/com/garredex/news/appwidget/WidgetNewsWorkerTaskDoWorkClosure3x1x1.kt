/*
 * Maps NewsWidgetData to a copy, built from its toBuilder(), whose news list is replaced by the
 * given items and whose searchPageUrl comes from info.
 */
package com.garredex.news.appwidget

import com.garredex.news.NewsItem
import com.garredex.news.NewsWidgetData
import com.garredex.news.data.WidgetNewsListInfo
import timber.log.Timber

internal class WidgetNewsWorkerTaskDoWorkClosure3x1x1(
    private val info: WidgetNewsListInfo,
    private val listNews: List<NewsItem>?,
) : suspend (NewsWidgetData) -> NewsWidgetData {

    override suspend fun invoke(data: NewsWidgetData): NewsWidgetData {

        val builder = data.toBuilder().apply {
            // Clearing first replaces the old news instead of appending to it.
            clearNews()
            setSearchPageUrl(info.searchPageUrl)

            // A null listNews leaves the news list empty.
            listNews?.also { list ->
                list.forEach {
                    addNews(it.b())
                    Timber.d(" save : ${it.title}, ${it.isAod}, ${it.playTime}")
                }
            }
        }

        return builder.b()
    }
}
