/*
 * Lets page JavaScript drive native features: the page posts a JSON message whose "key" selects a
 * handler in webInterfaceMap and whose "value" string is passed to that handler on the UI thread.
 * Handlers read fields out of that value string with getJsonString, then update view-model state,
 * start intents, show dialogs or change the activity directly. Results travel back to the page
 * through dispatchEvent, which runs a CustomEvent on the window. Text-to-speech and audio commands
 * are delegated to TtsModelHolder and AodBridge, which are built once in init.
 */
package com.garredex.news.component.web

import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.webkit.JavascriptInterface
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.FirebaseManager
import com.garredex.news.data.js.DimmedData
import com.garredex.news.util.ext.getJsonString
import com.garredex.news.util.ext.openInBrowser
import com.garredex.news.viewmodel.AodViewModel
import com.garredex.news.viewmodel.MainViewModel
import com.garredex.news.viewmodel.TtsViewModel
import timber.log.Timber
import kotlinx.coroutines.launch
import listener.PageMoveListener
import org.json.JSONObject

/**
 * Must be constructed before postMessage can be called, because init fills the table that
 * postMessage dispatches through.
 */
class WebInterface(val activity: FragmentActivity, val webView: RefreshWebView, val mainViewModel: MainViewModel, val aodViewModel: AodViewModel, ttsViewModel: TtsViewModel, val pageMoveListener: PageMoveListener) {
    /**
     * Keys are the exact "key" strings the page sends; values are bound references, so every
     * handler acts on this instance or the holders created in init.
     */
    val webInterfaceMap: Map<String, (String) -> Unit>

    init {
        val ttsHolder = TtsModelHolder(ttsViewModel)
        val aodBridge = AodBridge(aodViewModel)
        webInterfaceMap = mapOf(
            Pair("startTTS", ttsHolder::startTTS),
            Pair("endTTS", ttsHolder::endTTS),
            Pair("exitAod", aodBridge::exitAod),
            Pair("setAodSetPlay", aodBridge::setAodSetPlay),
            Pair("setAodPause", aodBridge::setAodPause),
            Pair("setAodSeekTo", aodBridge::setAodSeekTo),
            Pair("setAodPlayRate", aodBridge::setAodPlayRate),
            Pair("startEtiquetteTime", this@WebInterface::startEtiquetteTime),
            Pair("endEtiquetteTime", this@WebInterface::endEtiquetteTime),
            Pair("removeCacheData", this@WebInterface::removeCacheData),
            Pair("requestAppGetHistory", this@WebInterface::requestAppGetHistory),
            Pair("requestAppPushInfo", this@WebInterface::requestAppPushInfo),
            Pair("requestAppAodInfo", this@WebInterface::requestAppAodInfo),
            Pair("requestDeviceIsMobile", this@WebInterface::requestDeviceIsMobile),
            Pair("requestDeviceNotificationState", this@WebInterface::requestDeviceNotificationState),
            Pair("setCallDeviceNotificationSetting", this@WebInterface::setCallDeviceNotificationSetting),
            Pair("requestMovePageUrl", this@WebInterface::requestMovePageUrl),
            Pair("callSystemShare", this@WebInterface::callSystemShare),
            Pair("appClose", this@WebInterface::appClose),
            Pair("outlink", this@WebInterface::outlink),
            Pair("setRefreshValue", this@WebInterface::setRefreshValue),
            Pair("fileDownload", this@WebInterface::fileDownload),
            Pair("dimmed", this@WebInterface::dimmed),
            Pair("requestDeviceOrientation", this@WebInterface::requestDeviceOrientation),
            Pair("FaRequestEvent", this@WebInterface::FaRequestEvent),
            Pair("requestHaptic", this@WebInterface::requestHaptic),
            Pair("requestAppInfo", this@WebInterface::requestAppInfo),
        )
    }

    /**
     * tmInfo is a JSON string whose "time" field holds "H:M", so "07:30" opens the picker at 7 and
     * 30. A missing field, null input or a string without exactly one colon falls back to 12:00. A
     * part that is not a number makes toInt throw.
     */
    fun showEtiquetteTimePicker(tmInfo: String?, isStart: Boolean) {
        Timber.i("callEtiquetteTime called - isStart : $isStart")
        var scheduleTime: String = ""
        if (tmInfo != null) {
            scheduleTime = tmInfo.getJsonString("time") ?: ""
        }
        var hour: Int = 12
        var minute: Int = 0
        val time = scheduleTime.split(":")
        if (time.size == 2) {
            hour = time[0].toInt()
            minute = time[1].toInt()
        }
        // The last argument chooses the 12-hour picker; the listener receives isStart so the same
        // dialog code serves both the start and the end time.
        val timePickerDialog = TimePickerDialog(activity, EtiquetteTimeSetListener(isStart, this@WebInterface), hour, minute, false)
        timePickerDialog.show()
    }

    fun startEtiquetteTime(param: String?) = showEtiquetteTimePicker(param, true)

    fun endEtiquetteTime(param: String?) = showEtiquetteTimePicker(param, false)

    fun removeCacheData(param: String?) = WebInterfaceWebInterfaceMapClosure10(this)(param)

    fun requestAppGetHistory(param: String?) = WebInterfaceWebInterfaceMapClosure11(this)(param)

    fun requestAppPushInfo(param: String?) = WebInterfaceWebInterfaceMapClosure12(this)(param)

    fun requestAppAodInfo(param: String?) = WebInterfaceWebInterfaceMapClosure13(this)(param)

    fun requestDeviceIsMobile(param: String?) = WebInterfaceWebInterfaceMapClosure14(this)(param)

    fun requestDeviceNotificationState(param: String?) = WebInterfaceWebInterfaceMapClosure15(this)(param)

    fun setCallDeviceNotificationSetting(param: String?) = WebInterfaceWebInterfaceMapClosure16(this)(param)

    fun requestMovePageUrl(param: String?) = WebInterfaceWebInterfaceMapClosure17(this)(param)

    /** 시스템 공유 */
    fun callSystemShare(param: String?) {
        // A null param or a missing field gives null, and no share sheet is opened.
        val shareData = param.getJsonString("shareData")
        Timber.tag("WEB_VIEW").i("callSystemShare : $shareData")
        if (!shareData.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareData)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            // A null title leaves the chooser with the system's default title.
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }

    /** 앱 종료 */
    fun appClose(param: String?) {
        mainViewModel.debugEvents.value = true
    }

    /** 외부 브라우저로 열기 */
    fun outlink(param: String?) {
        val pageUrl = param.getJsonString("pageUrl")
        Timber.tag("WEB_VIEW").i("pageUrl : $pageUrl")
        if (!pageUrl.isNullOrEmpty()) activity.openInBrowser(pageUrl)
    }

    /** 당겨서 새로고침 허용 여부 */
    fun setRefreshValue(param: String?) {
        val enableRefresh = param.getJsonString("enableRefresh")
        // Only the exact strings "true" and "false" change the setting; any other value, including
        // a missing field, leaves it as it is.
        if (enableRefresh == "true" || enableRefresh == "false") {
            mainViewModel.updateRefreshSetting(enableRefresh.toBoolean())
        }
    }

    /** 파일 다운로드: WebView 의 다운로드 리스너가 받는다 */
    fun fileDownload(param: String?) {
        val downloadUrl = param.getJsonString("downloadUrl")
        Timber.i("WEBVIEW URL : $downloadUrl")
        if (!downloadUrl.isNullOrEmpty()) webView.loadUrl(downloadUrl)
    }

    /** 상태바, 내비게이션바 색 */
    fun dimmed(param: String?) {
        // Each field may be null: a missing "opacity" or a value such as "abc" gives null, and any
        // "isDark" other than "true", ignoring case, gives false.
        mainViewModel.dimmedState.value = DimmedData(
            param.getJsonString("hexcode"),
            param.getJsonString("isDark")?.toBoolean(),
            param.getJsonString("opacity")?.toFloatOrNull(),
        )
    }

    /** 화면 회전 막기 */
    fun requestDeviceOrientation(param: String?) {
        // A null param leaves the current orientation untouched, while a message without
        // "isPrevent" unlocks rotation.
        if (param == null) return
        val isPrevent = param.getJsonString("isPrevent")?.toBoolean() ?: false
        activity.requestedOrientation =
            if (isPrevent) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    /** Firebase Analytics 이벤트 */
    fun FaRequestEvent(param: String?) {
        // An event name is required; a missing "param" or "value" is sent as an empty string.
        val event = param.getJsonString("event") ?: return
        FirebaseManager.sendEvent(event, param.getJsonString("param") ?: "", param.getJsonString("value") ?: "")
    }

    /** 진동 */
    fun requestHaptic(param: String?) {
        JTBCNewsApplication.vibrateDevice(JTBCNewsApplication.instance)
    }

    /** 앱 정보 */
    fun requestAppInfo(param: String?) {
        // Both values are wrapped in quotes so that dispatchEvent writes them as JavaScript string
        // literals.
        dispatchEvent("sendAppInfo", mapOf(
            "appVersion" to "\"5.0.15\"",
            "osVersion" to "\"${Build.VERSION.RELEASE}\"",
        ))
    }

    fun sendAodPauseState(speed: Float, isPause: Boolean) {
        Timber.i("sendAppAodPause : " + isPause + ", " + speed)
        // These values are sent unquoted, so the page receives a boolean and a number, for example
        // {isPause: true, speed: 1.5}.
        dispatchEvent("sendAppAodPause", mapOf("isPause" to isPause.toString(), "speed" to speed.toString()))
    }

    fun sendDeviceNotificationState() {
        Timber.i("sendDeviceNotificationState")
        val notificationManager = NotificationManagerCompat.from(activity)
        val isEnable = notificationManager.areNotificationsEnabled()
        dispatchEvent("sendDeviceNotificationState", mapOf("isOn" to isEnable.toString()))
    }

    /**
     * The page listens with window.addEventListener(eventType, ...) and reads event.detail. For
     * eventType "sendDeviceNotificationState" and a map with "isOn" to "false", this runs
     * window.dispatchEvent(new CustomEvent("sendDeviceNotificationState", { detail: {isOn: false}
     * }));.
     */
    fun dispatchEvent(eventType: String, param: Map<String, String>) {
        val javascript = buildString {
            append("window.dispatchEvent(new CustomEvent(\"$eventType\", { detail: {")
            // values are JS literals: callers quote the strings they send
            param.entries.joinTo(this@buildString) { "${it.key}: ${it.value}" }
            append("} }));" )
        }
        // evaluateJavascript must be called on the UI thread; the callback receives the script's
        // result tagged with the event type.
        webView.evaluateJavascript(javascript, JsResultCallback(eventType))
    }

    fun sendSplashEnd() { // 스플래시 화면 종료 처리
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch(block = WebInterfaceSendSplashEndClosure(this))
    }

    // 웹에서 네이티브로 값 전달
    @JavascriptInterface
    fun postMessage(message: String) {
        // WebView calls this method on its own JavaScript bridge thread, not on the main thread.
        Timber.i("postMessage : $message")
        // Malformed JSON or a missing "key" makes JSONObject throw here, while a missing "value"
        // becomes an empty string.
        val obj = JSONObject(message)
        val key = obj.getString("key")
        val value = obj.optString("value")
        // Dimmed messages are left out of the formatted JSON log, but the line above still logs
        // every message.
        if (key != "dimmed") com.orhanobut.logger.Logger.t("JS to Native").json(message)
        // handlers touch views, so they run on the main thread
        activity.runOnUiThread {
            // Unknown keys match no entry and are ignored.
            webInterfaceMap[key]?.invoke(value)
        }
    }

}
