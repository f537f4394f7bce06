package com.garredex.news.component.web

import timber.log.Timber

internal class WebInterfaceWebInterfaceMapClosure13(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        Timber.i("requestAppAodInfo called")
    }
}
