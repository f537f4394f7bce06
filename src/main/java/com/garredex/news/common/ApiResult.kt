package com.garredex.news.common

import com.garredex.news.data.RetrofitResponse

/**
 * Network result
 */
sealed class ApiResult<out T> {
    // 성공
    data class Success<out T>(val response: RetrofitResponse<out T>) : ApiResult<T>()
    // 에러
    data class Error<out T>(val error: RetrofitResponse<out T>) : ApiResult<T>()
    // 예외
    data class Exception(val exception: Throwable? = null) : ApiResult<Nothing>()
}
