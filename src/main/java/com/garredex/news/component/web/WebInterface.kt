package com.garredex.news.component.web

import android.app.TimePickerDialog
import android.webkit.JavascriptInterface
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import applog.AppLogHolder
import com.garredex.news.util.ext.getJsonString
import com.garredex.news.viewmodel.AodViewModel
import com.garredex.news.viewmodel.MainViewModel
import com.garredex.news.viewmodel.TtsViewModel
import debug.DebugLog
import kotlinx.coroutines.launch
import listener.PageMoveListener
import org.json.JSONObject

class WebInterface(val activity: FragmentActivity, val webView: RefreshWebView, val mainViewModel: MainViewModel, aodViewModel: AodViewModel, ttsViewModel: TtsViewModel, val pageMoveListener: PageMoveListener) {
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

    fun showEtiquetteTimePicker(tmInfo: String?, isStart: Boolean) {
        AppLogHolder.log.logInfo("callEtiquetteTime called - isStart : $isStart")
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
        val timePickerDialog = TimePickerDialog(activity, EtiquetteTimeSetListener(isStart, this@WebInterface), hour, minute, false)
        timePickerDialog.show()
    }

    fun sendAodPauseState(speed: Float, isPause: Boolean) {
        AppLogHolder.log.logInfo("sendAppAodPause : " + isPause + ", " + speed)
        dispatchEvent("sendAppAodPause", mapOf("isPause" to isPause.toString(), "speed" to speed.toString()))
    }

    fun sendDeviceNotificationState() {
        AppLogHolder.log.logInfo("sendDeviceNotificationState")
        val notificationManager = NotificationManagerCompat.from(activity)
        val isEnable = notificationManager.areNotificationsEnabled()
        dispatchEvent("sendDeviceNotificationState", mapOf("isOn" to isEnable.toString()))
    }

    fun dispatchEvent(eventType: String, param: Map<String, String>) {
        val javascript = buildString {
            append("window.dispatchEvent(new CustomEvent(\"$eventType\", { detail: {")
            param.entries.joinTo(this@buildString) { "${it.key}: \"${it.value}\"" }
            append("} }));" )
        }
        webView.evaluateJavascript(javascript, JsResultCallback(eventType))
    }

    fun sendSplashEnd() { // 스플래시 화면 종료 처리
        activity.lifecycleScope.launch {
            dispatchEvent("sendSplashEnd", emptyMap())
        }
    }

    // 웹에서 네이티브로 값 전달
    @JavascriptInterface
    fun postMessage(message: String) {
        AppLogHolder.log.logInfo("postMessage : $message")
        val obj = JSONObject(message)
        val key = obj.getString("key")
        val value = obj.getString("value")
        if (key != "dimmed") DebugLog.createLogger("JS to Native").json(message)
        // handlers touch views, so they run on the main thread
        activity.runOnUiThread {
            webInterfaceMap[key]?.invoke(value)
        }
    }

}
