/*
 * Wraps an API call outcome as a success, an error response or a thrown exception, for callers to
 * branch on.
 */
package com.garredex.news.data.response

import com.garredex.news.data.RetrofitResponse

/**
 * api result 모델
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val response: RetrofitResponse<out T>) : ApiResult<T>()
    data class Error<out T>(val error: RetrofitResponse<out T>) : ApiResult<T>()
    /**
     * Typed with Nothing, so it fits any ApiResult<T>.
     */
    data class Exception(val exception: Throwable? = null) : ApiResult<Nothing>()
}
