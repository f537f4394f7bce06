/*
 * Suspend transform that returns the widget data rebuilt through its builder, with no fields
 * changed.
 */
package com.garredex.news.viewmodel

import com.garredex.news.NewsWidgetData

internal class MainViewModelWidgetRefreshClosure3x1 : suspend (NewsWidgetData) -> NewsWidgetData {

    // 현재 위젯 데이터를 빌더로 다시 구성
    override suspend fun invoke(data: NewsWidgetData): NewsWidgetData {
        return data.toBuilder()
            .build()
    }
}
