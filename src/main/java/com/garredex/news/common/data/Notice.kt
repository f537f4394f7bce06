/*
 * Carries a notice with its type, number, text, link and buttons; isNeedNotice decides whether the
 * text is worth showing.
 */
package com.garredex.news.common.data

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class Notice (

    val type : String = "",
    val no : String = "",
    val title: String= "",
    val contents: String = "",
    val outlink: String="",
    val button: ArrayList<Button> = ArrayList()

){
    /**
     * Returns false when title or contents is empty or contains "null" in any letter case, so a
     * title of "NULL notice" is rejected.
     */
    fun isNeedNotice() : Boolean {
        return (!TextUtils.isEmpty(title) && !title.contains("null", true) && !TextUtils.isEmpty(contents) && !contents.contains("null", true))
    }
}
