/*
 * Turns each TTS state into at most one web event. Done reports completion, and Start asks the
 * page to pause its player.
 */
package com.garredex.news.fragment

import com.garredex.news.common.state.TTSState
import kotlinx.coroutines.flow.FlowCollector

/** Forwards TTS state changes to the web page. */
class TtsStateCollector(val fragment: MainFragment) : FlowCollector<TTSState> {
    override suspend fun emit(value: TTSState) {
        if (value == TTSState.Done) {
            fragment.javascriptBridge.dispatchEvent("sendTTSComplete", emptyMap())
        } else if (value == TTSState.Start) {
            fragment.javascriptBridge.dispatchEvent("sendAppPlayerPause", mapOf("isPause" to "true"))
        } else if (value != TTSState.Stop) {
            throw NoWhenBranchMatchedException()
        }
    }
}
