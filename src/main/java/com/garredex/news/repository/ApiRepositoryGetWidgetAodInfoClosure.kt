package com.garredex.news.repository

import kotlinx.coroutines.flow.FlowCollector

internal class ApiRepositoryGetWidgetAodInfoClosure : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any>) {
        collector.emit(NewsRepository.defaultApi.value.getWidgetAodInfo("PR10000403"))
    }
}
