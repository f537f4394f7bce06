/*
 * Turns a playTime message into a SEEK_TO play state with the time in milliseconds.
 */
package com.garredex.news.component.web

import com.garredex.news.viewmodel.AODPlayState

internal class PostMessageControllerClosure9(
    private val controller: PostMessageController
) : (String) -> Unit {

    override fun invoke(value: String) {
        // A missing or non-numeric playTime falls back to -1.0, which fails the check below, so
        // nothing is posted.
        val playSecond =
            PostMessageController.getQueryParam(value, "playTime")?.toDoubleOrNull() ?: -1.0 // -1.0은 seek시 사용되는 값이 아님

        if (playSecond >= 0.0) {
            controller.viewModel.aodPlayState.i(
                AODPlayState.SEEK_TO.apply {
                    // Seconds become milliseconds, so 12.5 becomes 12500.0, stored on the shared
                    // SEEK_TO constant.
                    time = (playSecond * 1000)
                }
            )
        }
    }
}
