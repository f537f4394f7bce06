/*
 * Picks the app-version-info flow the splash view model should process and passes it, with the
 * resume flag, to fetchAndProcessAppVersionInfo. On resume, or when checkServerType is not -1, it
 * requests with false directly. Otherwise it requests with true first and inspects that first
 * response.
 */
package com.garredex.news.viewmodel

import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.ServerType
import com.garredex.news.common.state.AppInitState
import com.garredex.news.repository.NewsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

internal class SplashViewModelRequestAppInitStateClosure(
    private val fromResume: Boolean,
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = if (fromResume) {
            NewsRepository.fetchAppVersionInfo(false)
        } else if (viewModel.checkServerType() != -1) {
            NewsRepository.fetchAppVersionInfo(false)
        } else {
            val response = NewsRepository.fetchAppVersionInfo(true).first()
            // Any status other than "00" emits Error(false) and returns before
            // fetchAndProcessAppVersionInfo is ever called.
            if (response.status != "00") {
                viewModel.initStateEvents.emit(AppInitState.Error(false))
                return
            }
            // STG 서버 응답이면 스테이지 서버로 전환한 뒤 다시 요청
            if (response.appData?.aosInfo?.serverType == "STG") {
                val application = JTBCNewsApplication.instance
                application.serverType = ServerType.fromInt(ServerType.STAGE.value)
                NewsRepository.fetchAppVersionInfo(false)
            } else {
                // The already received response is wrapped back into a flow, so no second request
                // is made.
                flowOf(response)
            }
        }
        viewModel.fetchAndProcessAppVersionInfo(flow, fromResume)
    }
}
