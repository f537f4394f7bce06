/*
 * Maps each AOD state and its number to a pause flag for the web page, and sends the number as a
 * Float.
 */
package com.garredex.news.fragment

import com.garredex.news.common.state.AodState
import kotlinx.coroutines.flow.FlowCollector

/** Sends the AOD play state to the web page. */
class AodStateCollector(val fragment: MainFragment) :
    FlowCollector<Pair<AodState, Number>> {
    override suspend fun emit(value: Pair<AodState, Number>) {
        when (value.first) {
            AodState.Play -> fragment.javascriptBridge.sendAodPauseState(value.second.toFloat(), false)
            AodState.Pause -> fragment.javascriptBridge.sendAodPauseState(value.second.toFloat(), true)
            // Stop is reported the same way as Pause, with the pause flag true. Rate change and
            // seek states send nothing.
            AodState.Stop -> fragment.javascriptBridge.sendAodPauseState(value.second.toFloat(), true)
            is AodState.ChangePlayRate -> {}
            is AodState.SeekTo -> {}
        }
    }
}
