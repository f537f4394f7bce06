/*
 * Drives the splash startup check. A version-info response is mapped by AppInitStateMapper, a
 * system notice gets an SNS list added by SystemNoticeMapper, and the final AppInitState is
 * emitted on a shared flow the screen collects. It also resolves the server type and turns dotted
 * version names into comparable integers.
 */
package com.garredex.news.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.BaseViewModel
import com.garredex.news.common.ServerType
import com.garredex.news.common.state.AppInitState
import com.garredex.news.data.local.AppDataStore
import com.garredex.news.data.AppVersionInfo
import com.garredex.news.data.RetrofitResponse
import com.garredex.news.repository.NewsRepository
import com.garredex.news.util.ext.retryWithDefaultHandling
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SplashViewModel(context: Application) : BaseViewModel(context) {
    /**
     * With no replay or buffer, a state emitted while nothing is collecting is dropped.
     */
    val initStateEvents = MutableSharedFlow<AppInitState>()
    val initStateFlow = initStateEvents.asSharedFlow()

    fun requestAppInitState(fromResume: Boolean) {
        viewModelScope.launch(block = SplashViewModelRequestAppInitStateClosure(fromResume, this))
    }

    suspend fun checkServerType(): Int {
        val currentServerType = AppDataStore.serverTypeFlow.first()
        val resolvedServerType =
            if (currentServerType == null) ServerType.fromServerName("real") else currentServerType
        JTBCNewsApplication.instance.run {
            serverType = ServerType.fromInt(resolvedServerType)
        }
        // The application falls back to the "real" server, but the caller gets -1 when no type is
        // stored.
        return currentServerType ?: -1
    }

    /**
     * 버전 정보 응답 -> 앱 시작 상태. 시스템 공지면 SNS 목록을 받아 붙인다.
     */
    suspend fun fetchAndProcessAppVersionInfo(flow: Flow<RetrofitResponse<AppVersionInfo?>>, fromResume: Boolean) {
        // Only SystemNotice waits for a second request; other states go straight to the shared
        // flow.
        val downstream = FlowCollector<AppInitState> { state ->
            if (state is AppInitState.SystemNotice) {
                NewsRepository.fetchSnsListInfo()
                    .retryWithDefaultHandling(RetrofitResponse())
                    .collect(SystemNoticeMapper(initStateEvents, this, state))
            } else {
                initStateEvents.emit(state)
            }
        }
        flow.retryWithDefaultHandling(RetrofitResponse())
            .collect(AppInitStateMapper(downstream, fromResume, this))
    }

    companion object {
        fun versionToCode(versionName: String): Int {
            val ver = versionName.split(".")
            val sum: Int = try {
                if (ver.size == 2) {
                    // Example: "5.0.15" gives 50015 and "5.1" gives 50100; ordering holds while
                    // minor and patch stay below 100. Other part counts give -1, and non-numeric
                    // parts give 0.
                    ver[0].toInt() * 10000 + ver[1].toInt() * 100
                } else if (ver.size == 3) {
                    ver[0].toInt() * 10000 + ver[1].toInt() * 100 + ver[2].toInt()
                } else {
                    -1
                }
            } catch (e: Exception) {
                0
            }
            return sum
        }
    }
}
