/*
 * Records a reservation for prog_id on a date, where time and status can be changed afterwards.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class Reserve (
    val prog_id : String = "",
    val date: String = "",
    var time: String = "",
    var status: String = ""
)
