/*
 * Turns values from an AOD flow into JavaScript bridge events. The constructor mode decides how
 * every emitted value is read, so each instance serves one kind of flow. Each emit sends one
 * event, unless the cast fails first.
 */
package com.garredex.news.fragment

import timber.log.Timber
import java.text.DecimalFormat
import kotlinx.coroutines.flow.FlowCollector

/** Forwards AOD events to the web page: mode 0 stop, 1 total play time, other modes seek position. */
class AodEventCollector(
    val fragment: MainFragment,
    val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The cast only checks that the value is a Boolean. A value of any other type
                // throws ClassCastException, and no stop event is sent.
                value as Boolean
                fragment.javascriptBridge.dispatchEvent("sendAppAodStop", emptyMap())
            }
            1 -> {
                val totalPlayTime = (value as Number).toLong()
                // Milliseconds become seconds with three decimals, so 83500 gives "83.500". The
                // decimal separator follows the default locale.
                val formattedTime = DecimalFormat("#0.000").format(totalPlayTime / 1000.0)
                Timber.d("sendAppAodInfo - totalPlayTime : $totalPlayTime")
                fragment.javascriptBridge.dispatchEvent(
                    "sendAppAodInfo",
                    mapOf("totalPlayTime" to formattedTime))
            }
            else -> {
                val seekTime = (value as Number).toLong()
                val formattedTime = DecimalFormat("#0.000").format(seekTime / 1000.0)
                fragment.javascriptBridge.dispatchEvent(
                    "sendAppAodSeekTo",
                    mapOf("playTime" to formattedTime))
            }
        }
    }
}
