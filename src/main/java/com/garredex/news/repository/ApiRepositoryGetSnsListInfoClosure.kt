/*
 * Supplies a suspend block for a flow builder that emits a single response, the SNS list fetched
 * through defaultApi, to its collector.
 */
package com.garredex.news.repository

import com.garredex.news.data.RetrofitResponse
import com.garredex.news.data.SnsItem
import kotlinx.coroutines.flow.FlowCollector

internal class ApiRepositoryGetSnsListInfoClosure : suspend (FlowCollector<RetrofitResponse<List<SnsItem>?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RetrofitResponse<List<SnsItem>?>>) {
        collector.emit(NewsRepository.defaultApi.value.getSnsListInfo())
    }
}
