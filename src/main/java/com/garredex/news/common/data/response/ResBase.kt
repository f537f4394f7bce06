/*
 * Carries status, message and timestamp plus web and api sections, and answers BaseResponse's
 * getters from the first three.
 */
package com.garredex.news.common.data.response

import androidx.annotation.Keep
import com.garredex.news.common.data.BaseApi
import com.garredex.news.common.data.BaseResponse
import com.garredex.news.common.data.BaseWeb

@Keep
data class ResBase(
    @JvmField val status: String,
    @JvmField val message: String,
    @JvmField val timestamp: String,
    val web: BaseWeb,
    val api: BaseApi
):BaseResponse() {
    override fun getStatus() = status
    override fun getMessage() = message
    override fun getTimestamp() = timestamp
}
