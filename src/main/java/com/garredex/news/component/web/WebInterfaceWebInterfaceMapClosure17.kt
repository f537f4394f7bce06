/*
 * Reads pageUrl and path from the JSON argument and passes them to the page move listener, path
 * first; a null argument passes both as null.
 */
package com.garredex.news.component.web

import com.garredex.news.util.ext.getJsonString
import timber.log.Timber

internal class WebInterfaceWebInterfaceMapClosure17(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        val pageUrl = e?.getJsonString("pageUrl")
        val path = e?.getJsonString("path")
        Timber.i("requestMovePageUrl : $pageUrl, path : $path")
        receiver.pageMoveListener.movedPageEvent(path, pageUrl)
    }
}
