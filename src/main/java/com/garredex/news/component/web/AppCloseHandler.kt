/*
 * Ignores the web payload and passes null to the close event of the shared AOD view model.
 */
package com.garredex.news.component.web

import callback.StringAction

internal class AppCloseHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        receiver.aodViewModel.closeEvent.h(null)
    }
}
