/*
 * Playback commands as a sealed type; only SeekTo and ChangePlayRate carry a value.
 */
package com.garredex.news.common.state

sealed class AodState {
    data object Stop : AodState()
    data object Play : AodState()
    data object Pause : AodState()
    data class SeekTo(val time: Long) : AodState()
    data class ChangePlayRate(val rate: Float) : AodState()
}
