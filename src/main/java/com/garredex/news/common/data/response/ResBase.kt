package com.garredex.news.common.data.response

import androidx.annotation.Keep
import com.garredex.news.common.data.BaseApi
import com.garredex.news.common.data.BaseResponse
import com.garredex.news.common.data.BaseWeb

@Keep
data class ResBase(
    override val status: String,
    override val message: String,
    override val timestamp: String,
    val web: BaseWeb,
    val api: BaseApi
):BaseResponse()
