/*
 * Tags an AudioPlayerOn value with type "audioPlayerOn", and the one-argument constructor keeps
 * that tag and takes just the value.
 */
package com.garredex.news.common.data.script

import androidx.annotation.Keep
import com.garredex.news.common.data.AudioPlayerOn

@Keep
data class AudioPlayerOnScript(
    val type: String = "audioPlayerOn",
    val value: AudioPlayerOn = AudioPlayerOn()
) {
    constructor(value: AudioPlayerOn) : this("audioPlayerOn", value)
}
