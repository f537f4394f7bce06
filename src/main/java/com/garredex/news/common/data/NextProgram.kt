/*
 * Holds an upcoming program's title, image and start and end times, all as strings.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class NextProgram (

    val title: String = "",
    val newsImage: String = "",
    val startTime: String = "",
    val endTime: String = ""

)
