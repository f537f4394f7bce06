/*
 * Text-to-speech signals for start, stop and done; none of them carries data.
 */
package com.garredex.news.common.state

sealed class TTSState {
    data object Start : TTSState()
    data object Stop : TTSState()
    data object Done : TTSState()
}
