package com.garredex.news.common.data

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class StreamingData (val status: String = "", val title: String = "", val stream_url: String = "", val ad_url: String = "", val img_url: String = "", val type: String = "", val comment_url: String = "", val next: NextProgram = NextProgram()) {
    // Live when a status is present and it matches "on"
    val isLive: Boolean
        get() = !TextUtils.isEmpty(status) && "on" == status
}
