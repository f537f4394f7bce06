/*
 * Turns string payloads from web script calls into AOD playback commands on AodViewModel.
 * setAodSetPlay parses the whole JSON into AodInfo for loadStreamingUrl. The other methods forward
 * one AodState to setAodStateFromJS. setAodPause, setAodSeekTo and setAodPlayRate send nothing
 * when their field is missing or unparsable.
 */
package com.garredex.news.component.web

import com.garredex.news.common.state.AodState
import com.garredex.news.data.AodInfo
import com.garredex.news.util.ext.getJsonString
import com.garredex.news.viewmodel.AodViewModel
import timber.log.Timber
import com.google.gson.Gson

class AodBridge(val aodViewModel: AodViewModel) {
    /** AOD 재생 중지 */
    fun exitAod(@Suppress("UNUSED_PARAMETER") param: String?) {
        Timber.i("[MKLOG] ****** exitAod")
        aodViewModel.setAodStateFromJS(AodState.Stop)
    }

    /** AOD 재생 정보(JSON)를 파싱해 스트리밍 URL 로드 */
    fun setAodSetPlay(param: String?) {
        Timber.d("setAodSetPlay - param : $param")
        val aodInfo = Gson().fromJson(param, AodInfo::class.java)
        aodViewModel.loadStreamingUrl(aodInfo)
    }

    /** AOD 일시정지/재생 설정 */
    fun setAodPause(param: String?) {
        val isPauseStr = param?.let { it.getJsonString("isPause") }
        // Kotlin toBoolean is true only for "true" in any letter case, so any other present value
        // resumes playback.
        val isPause = isPauseStr?.toBoolean()
        Timber.i("[MKLOG] ****** setAodPause - param : $param, isPause : $isPause")
        isPause?.let {
            val newState = if (it) AodState.Pause else AodState.Play
            aodViewModel.setAodStateFromJS(newState)
        }
    }

    /** AOD 시크 */
    fun setAodSeekTo(param: String?) {
        // playTime arrives in seconds: "1.5" becomes SeekTo(1500) milliseconds, while a missing or
        // non-numeric value falls back to -1.0 and is skipped.
        val playTime = param?.let { it.getJsonString("playTime") }?.toDoubleOrNull() ?: -1.0
        if (playTime >= 0) {
            aodViewModel.setAodStateFromJS(AodState.SeekTo((playTime * 1000).toLong()))
        }
    }

    /** AOD 배속 */
    fun setAodPlayRate(param: String?) {
        val rate = param?.let { it.getJsonString("playRate") }?.toFloatOrNull()
        rate?.let {
            aodViewModel.setAodStateFromJS(AodState.ChangePlayRate(it))
        }
    }
}
