/*
 * Holds a Reserve value under the type tag "reserve".
 */
package com.garredex.news.common.data.script

import androidx.annotation.Keep

import com.garredex.news.common.data.Reserve

@Keep
data class ReserveScript(
    val type: String = "reserve",
    val value : Reserve = Reserve()
) {
    /**
     * Lets callers pass a Reserve positionally while the "reserve" tag stays fixed.
     */
    constructor(value: Reserve) : this("reserve", value)
}
