/*
 * Reads enableRefresh from a web message and stores it as a Boolean in the AOD view model's
 * refreshValue.
 */
package com.garredex.news.component.web

import callback.StringAction
import android.os.Looper

internal class SetRefreshValueHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        val param = PostMessageController.getParam(data, "enableRefresh")
        // Only the exact strings "true" and "false" pass; "TRUE" or "1" leave refreshValue
        // untouched.
        if (param.isNullOrEmpty().not() && (param == "true" || param == "false")) {
            receiver.aodViewModel.refreshValue.apply {
                // The looper check uses setValue on the main thread and postValue from any other
                // thread, where the update is deferred.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    setValue(param.toBoolean())
                } else {
                    postValue(param.toBoolean())
                }
            }
        }
    }
}
