/*
 * Reads the isPrevent flag from a JSON payload and posts a runnable carrying the controller and
 * that flag onto the UI thread.
 */
package com.garredex.news.component.web

import callback.StringAction
import com.google.android.exoplayer2.audio.u_2
import org.json.JSONObject

internal class RequestDeviceOrientationHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        // A null payload does nothing at all.
        if (data != null) {
            // Malformed JSON or a missing or unreadable isPrevent falls back to false; for
            // example, {} yields false.
            val isPrevent = runCatching {
                val jsonData = JSONObject(data)
                jsonData.getBoolean("isPrevent")
            }.getOrDefault(false)
            receiver.activity.runOnUiThread(u_2(2, receiver, isPrevent)
            )
        }
    }
}
