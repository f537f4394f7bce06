/*
 * A suspending block that waits one second, then dispatches sendSplashEnd with isEnd set to the
 * string "true".
 */
package com.garredex.news.component.web

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class WebInterfaceSendSplashEndClosure(private val receiver: WebInterface) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        receiver.dispatchEvent("sendSplashEnd", mapOf("isEnd" to "true"))
    }
}
