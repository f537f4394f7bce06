/*
 * Completes a pending system-notice state with the SNS list from a second response, or replaces it
 * with Error when that response's status is not "00".
 */
package com.garredex.news.viewmodel

import com.garredex.news.common.state.AppInitState
import com.garredex.news.data.RetrofitResponse
import com.garredex.news.data.SnsItem
import com.garredex.news.data.response.SnsInfo
import kotlinx.coroutines.flow.FlowCollector

class SystemNoticeMapper(
    private val downstream: FlowCollector<AppInitState>,
    private val viewModel: SplashViewModel,
    private val currentState: AppInitState
) : FlowCollector<RetrofitResponse<List<SnsItem>?>> {

    override suspend fun emit(value: RetrofitResponse<List<SnsItem>?>) {
        // Precondition: currentState must be a SystemNotice, or this cast throws; SplashViewModel
        // builds this mapper only for that case.
        val systemNoticeState = currentState as AppInitState.SystemNotice
        downstream.emit(
            if (value.status == "00") {
                systemNoticeState.copy(
                    snsList = value.appData
                        ?.map { SnsInfo(it.snsIconImgUrl, it.linkUrlInfo?.linkValue) }
                )
            } else {
                //Error
                AppInitState.Error(systemNoticeState.fromResume)
            })
    }
}
