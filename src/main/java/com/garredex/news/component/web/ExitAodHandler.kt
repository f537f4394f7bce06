package com.garredex.news.component.web

import callback.StringAction
import com.garredex.news.viewmodel.AODPlayState
import logging.AppLogger

internal class ExitAodHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        AppLogger.logger.l("[MKLOG] ****** exitAod")
        val aodViewModel = receiver.aodViewModel
        // 이미 정지 상태가 아니면 종료 요청 표시 후 정지 이벤트 전달
        if (aodViewModel.playState.d() != AODPlayState.STOP) {
            aodViewModel.exitRequested = true
            aodViewModel.stateEvent.i(AODPlayState.STOP)
        }
    }
}
