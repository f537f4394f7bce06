/*
 * Holds a notice on/off flag, a time and a link, all as strings.
 */
package com.garredex.news.common.data

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class NoticeV2 (

    val use_yn : String = "",
    val time: String = "",
    val outlink: String="",

) {
    /**
     * True only when use_yn equals "y" ignoring case, so "Y" passes while "yes" and "" fail.
     */
    fun isNeedNotice() :Boolean {
        return (!TextUtils.isEmpty(use_yn) && "y".equals(use_yn, true))
    }
}
