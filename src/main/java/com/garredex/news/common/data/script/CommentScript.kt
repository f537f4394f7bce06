/*
 * Tags a comment string with type "submitComment", and the single-argument constructor fixes that
 * tag.
 */
package com.garredex.news.common.data.script

import androidx.annotation.Keep

@Keep
data class CommentScript(
    val type: String = "submitComment",
    val value: String = ""
) {
    constructor(value: String) : this("submitComment", value)
}
