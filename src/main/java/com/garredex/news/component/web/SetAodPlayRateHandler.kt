/*
 * Parses playRate from a web message and, when it is positive, sends CHANGE_PLAY_RATE carrying
 * that rate to the AOD view model's state event.
 */
package com.garredex.news.component.web

import callback.StringAction
import com.garredex.news.viewmodel.AODPlayState

internal class SetAodPlayRateHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        // A missing or non-numeric value becomes -1.0, so "abc" or "0" is ignored while "1.5"
        // passes.
        val tempPlayRate = PostMessageController.getParam(
            data, "playRate")?.toDoubleOrNull() ?: -1.0

        if (tempPlayRate > 0)
            receiver.aodViewModel.stateEvent.i(AODPlayState.CHANGE_PLAY_RATE.apply {
                rate = tempPlayRate
            })
    }
}
