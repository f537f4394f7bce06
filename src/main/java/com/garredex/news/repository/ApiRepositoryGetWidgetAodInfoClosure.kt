/*
 * Supplies a suspend block for a flow builder that emits a single widget AOD response from
 * defaultApi, always requesting the fixed program id passed to getWidgetAodInfo.
 */
package com.garredex.news.repository

import com.garredex.news.data.RetrofitResponse
import com.garredex.news.data.WidgetAodProgramInfo
import com.garredex.news.data.WidgetNewsListInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ApiRepositoryGetWidgetAodInfoClosure : suspend (FlowCollector<RetrofitResponse<WidgetAodProgramInfo?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RetrofitResponse<WidgetAodProgramInfo?>>) {
        collector.emit(NewsRepository.defaultApi.value.getWidgetAodInfo("PR10000403"))
    }
}
