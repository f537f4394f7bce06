/*
 * Reads the current NewsWidgetData from widget state and hands its search URL and item list to
 * NewsList4x2Widget.NewsListWidget for drawing.
 */
package com.garredex.news.appwidget

import androidx.compose.runtime.Composable
import androidx.glance.currentState
import com.garredex.news.NewsWidgetData

internal object ComposableSingletonsNewsList4x2WidgetKtLambda1Closure : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val data = currentState<NewsWidgetData>()
        NewsList4x2Widget.NewsListWidget(
            searchUrl = data.searchUrl, 
            newsItemList = data.dataListList)
    }
}
