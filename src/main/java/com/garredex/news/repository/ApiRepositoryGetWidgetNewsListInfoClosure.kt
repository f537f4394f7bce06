/*
 * Supplies a suspend block for a flow builder that emits a single widget news list response,
 * fetched through defaultApi with no arguments, to its collector.
 */
package com.garredex.news.repository

import com.garredex.news.data.RetrofitResponse
import com.garredex.news.data.WidgetAodProgramInfo
import com.garredex.news.data.WidgetNewsListInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ApiRepositoryGetWidgetNewsListInfoClosure : suspend (FlowCollector<RetrofitResponse<WidgetNewsListInfo?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RetrofitResponse<WidgetNewsListInfo?>>) {
        collector.emit(NewsRepository.defaultApi.value.getWidgetNewsListInfo())
    }
}
