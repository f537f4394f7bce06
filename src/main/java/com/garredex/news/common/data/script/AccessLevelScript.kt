/*
 * Pairs the type tag "accessLevel" with an AccessLevel value, and the secondary constructor sets
 * only the value.
 */
package com.garredex.news.common.data.script

import androidx.annotation.Keep
import com.garredex.news.common.data.AccessLevel

@Keep
data class AccessLevelScript(
    val type: String = "accessLevel",
    val value: AccessLevel = AccessLevel()
) {
    constructor(value: AccessLevel) : this("accessLevel", value)
}
