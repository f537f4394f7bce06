/*
 * Ignores the payload and runs IndexedUiRunnable with index 0 for the controller on the activity's
 * UI thread.
 */
package com.garredex.news.component.web

import callback.StringAction

internal class RemoveCacheDataHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        receiver.activity.runOnUiThread(
            IndexedUiRunnable(receiver, 0)
        )
    }
}
