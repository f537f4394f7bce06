package com.garredex.news.common.data

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class Version (val os: String = "", val no: String = "", val apple_beta: String = "", val serviceType: String? = "", val market_url: String = "", val update_type: String = "", val notice: String = "") {

    // An update is required when update_type is present and matches "f"
    val isNeedUpdate: Boolean
        get() = !TextUtils.isEmpty(update_type) && "f" == update_type
}
