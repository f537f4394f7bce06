/*
 * Sealed set of init outcomes; ForceUpdate adds a nullable market URL, SystemNotice a nullable
 * message and SNS list.
 */
package com.garredex.news.common.state

import com.garredex.news.data.response.SnsInfo

sealed class AppInitState {
    /**
     * Only Normal must be given this flag; the other variants default it to false.
     */
    abstract val fromResume: Boolean

    data class Normal(override val fromResume: Boolean) : AppInitState()
    data class Error(override val fromResume: Boolean = false) : AppInitState()
    data class ForceUpdate(
        override val fromResume: Boolean = false,
        val marketUrl: String?
    ) : AppInitState()


    data class SystemNotice(
        override val fromResume: Boolean = false,
        val message: String?,
        val snsList: List<SnsInfo>?
    ) : AppInitState()
}
