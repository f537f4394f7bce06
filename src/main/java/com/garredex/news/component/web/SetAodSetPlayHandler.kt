/*
 * Passes the AodInfo class and the raw payload to b_2.j and gives its result to aodInfo on the AOD
 * view model.
 */
package com.garredex.news.component.web

import callback.StringAction
import com.google.firebase.b_2
import com.garredex.news.data.AodInfo

internal class SetAodSetPlayHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        val aodProperty = b_2.j(AodInfo::class.java, data)
        receiver.aodViewModel.aodInfo.i(aodProperty)
    }

}
