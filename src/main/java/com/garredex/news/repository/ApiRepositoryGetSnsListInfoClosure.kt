package com.garredex.news.repository

import kotlinx.coroutines.flow.FlowCollector

internal class ApiRepositoryGetSnsListInfoClosure : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any>) {
        collector.emit(NewsRepository.defaultApi.value.getSnsListInfo())
    }
}
