/*
 * Wraps a version check as a suspend block for a flow builder: invoking it emits one response from
 * getAppVersionInfo, fetched through realApi when forceReal is set and through defaultApi
 * otherwise.
 */
package com.garredex.news.repository

import com.garredex.news.data.AppVersionInfo
import com.garredex.news.data.RetrofitResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ApiRepositoryGetAppVersionInfoClosure(
    private val forceReal: Boolean,
    private val currentVersion: String
) : suspend (FlowCollector<RetrofitResponse<AppVersionInfo?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RetrofitResponse<AppVersionInfo?>>) {
        if (forceReal) {
            collector.emit(NewsRepository.realApi.value.getAppVersionInfo(currentVersion))
        } else {
            collector.emit(NewsRepository.defaultApi.value.getAppVersionInfo(currentVersion))
        }
    }
}
