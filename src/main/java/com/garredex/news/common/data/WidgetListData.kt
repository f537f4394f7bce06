/*
 * Carries one widget list entry as strings, and every field defaults to empty.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class WidgetListData(
    val title: String = "",
    val newsurl: String = "",
    val image: String = "",
    val newsId: String = "",
    val category: String = "",
    val reporter: String = ""
)
