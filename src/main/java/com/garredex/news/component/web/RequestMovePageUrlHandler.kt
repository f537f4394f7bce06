/*
 * Extracts pageUrl and path from the web message and hands both to a ParamUiRunnable run on the
 * activity's UI thread.
 */
package com.garredex.news.component.web

import callback.StringAction

internal class RequestMovePageUrlHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        val pageUrl = PostMessageController.getParam(data, "pageUrl")
        val path = PostMessageController.getParam(data, "path")
        // Neither value is checked here, so either may reach the runnable as null.
        receiver.activity.runOnUiThread(
            ParamUiRunnable(pageUrl, path, receiver)
        )
    }
}
