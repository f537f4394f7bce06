/*
 * Handles a setAodPause message by reading isPause and, when it is present, setting the AOD play
 * state to PAUSE or PLAY.
 */
package com.garredex.news.component.web

import com.garredex.news.viewmodel.AODPlayState
import timber.log.Timber

internal class PostMessageControllerClosure8(
    private val controller: PostMessageController
) : (String) -> Unit {

    override fun invoke(value: String) {
        // toBoolean gives true only for "true" in any case, so "TRUE" maps to PAUSE and "1" maps
        // to PLAY.
        val isPause = PostMessageController.getQueryParam(value, "isPause")?.toBoolean()

        Timber.d("[MKLOG] ****** setAodPause - param : " + value + ", isPause : " + isPause)

        isPause?.let {
            controller.viewModel.aodPlayState.i(if (it) AODPlayState.PAUSE else AODPlayState.PLAY)
        }
    }
}
