package com.garredex.news.repository

import kotlinx.coroutines.flow.FlowCollector

internal class ApiRepositoryGetWidgetNewsListInfoClosure : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any>) {
        collector.emit(NewsRepository.defaultApi.value.getWidgetNewsListInfo())
    }
}
