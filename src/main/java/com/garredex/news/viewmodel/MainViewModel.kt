/*
 * Holds main-screen state and connects UI requests to AppDataStore persistence and to home-screen
 * widget refresh. Each save or read runs as a coroutine in viewModelScope, so it finishes
 * asynchronously and is cancelled once the view model is cleared. One-shot UI signals go out
 * through SingleLiveEvent fields and a SharedFlow, and the init block mirrors the stored first-run
 * flag into isFirstState. saveServerType sets a changed flag that widgetRefresh later consumes
 * before redrawing the AOD and list widgets.
 */
package com.garredex.news.viewmodel

import android.app.Application

import androidx.glance.appwidget.GlanceAppWidgetManager
import android.net.Uri
import android.webkit.ValueCallback
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import androidx.glance.appwidget.state.updateAppWidgetState
import app.ui.SingleLiveEvent
import com.garredex.news.appwidget.NewsAodWidget
import com.garredex.news.appwidget.NewsListWidget
import com.garredex.news.appwidget.WidgetStateFactory
import com.garredex.news.NewsWidgetData
import com.garredex.news.common.BaseViewModel
import com.garredex.news.data.js.DimmedData
import com.garredex.news.data.local.AppDataStore

import timber.log.Timber
import util.Helper

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainViewModel(
    val context: Application
) : BaseViewModel(context) {

    var debugEnabled = false

    val cookieEvents = SingleLiveEvent<String>()
    val debugEvents = SingleLiveEvent<Boolean>()
    val widgetEvents = SingleLiveEvent<ValueCallback<Array<Uri>>>()
    val serverTypeEvents = SingleLiveEvent<Int>()
    val serverTypeTrigger = SingleLiveEvent<Unit>()

    val isFirstState = MutableLiveData(false)

    val dimmedState = MutableLiveData(DimmedData("#ffffff", false, 1.0f))

    /**
     * With the default replay of zero and no buffer, an emission made while nothing collects
     * appVersionFlow is dropped, so a collector must already be active when
     * triggerAppVersionRequest runs.
     */
    val appVersionEvents = MutableSharedFlow<Unit>()
    val appVersionFlow = appVersionEvents.asSharedFlow()

    val loadingState = MutableStateFlow(true)
    val loadingFlow = loadingState.asStateFlow()

    init {
        // 최초 실행 여부를 계속 구독하여 상태에 반영
        viewModelScope.launch {
            // Runs for the whole life of the view model, so every later change to the stored flag
            // reaches isFirstState.
            AppDataStore.isFirstFlow.collectLatest { isFirstState.value = it }
        }
    }

    /**
     * Flow의 첫 번째 값을 콜백으로 전달
     */
    fun getWebCookies(returnValue: (String?) -> Unit) {
        viewModelScope.launch {
            // first() reads only the current stored value and does not keep listening, and the
            // callback never runs if the scope is cancelled before the read completes.
            val cookies = AppDataStore.webCookiesFlow.first()
            returnValue(cookies)
        }
    }

    fun saveIsDebugDisplay(isDebug: Boolean) {
        viewModelScope.launch {
            AppDataStore.saveIsDebugDisplay(isDebug)
        }
    }

    fun saveServerType(serverType: Int) {
        viewModelScope.launch {
            AppDataStore.saveServerType(serverType)
            // Marking the change makes the next widgetRefresh redraw widgets even when it is
            // called with isRefresh false.
            AppDataStore.saveChangedServerType(true)
            // Fires only after both saves have finished, so observers see the new server type
            // already stored.
            serverTypeTrigger.value = null
        }
    }

    fun saveWebCookies() {
        viewModelScope.launch {
            val cookies = Helper.getCookies()
            AppDataStore.saveWebCookies(cookies)
        }
    }

    fun triggerAppVersionRequest() {
        viewModelScope.launch {
            appVersionEvents.emit(Unit)
        }
    }

    fun updateRefreshSetting(isRefresh: Boolean) {
        viewModelScope.launch(block = MainViewModelUpdateRefreshSettingClosure(this, isRefresh))
    }

    suspend fun widgetRefresh(isRefresh: Boolean) {
        val isChangedServerType = AppDataStore.isChangedServerTypeFlow.first()
        // For example, with isRefresh false and the flag false nothing happens, while a prior
        // saveServerType makes the flag true and the redraw proceeds.
        if (isChangedServerType || isRefresh) {
            // Clearing the flag first means a later call without isRefresh is skipped again.
            AppDataStore.saveChangedServerType(false)

            val manager = GlanceAppWidgetManager(context)
            val aodWidgets = manager.getGlanceIds(NewsAodWidget::class.java)
            aodWidgets.forEach { NewsAodWidget.errorWidget.update(context, it) }

            val listWidgets = manager.getGlanceIds(NewsListWidget::class.java)
            listWidgets.forEach {
                // 위젯 상태를 갱신한 뒤 다시 그림
                updateAppWidgetState(context, WidgetStateFactory.newsStateFactory, it) { state -> MainViewModelWidgetRefreshClosure3x1()(state as NewsWidgetData) }
                NewsListWidget.errorInstance.update(context, it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(Log.DEBUG, "MainViewModel - onCleared")
    }
}
