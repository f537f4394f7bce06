/*
 * Bundles optional version, notice and splash data, all null by default.
 */
package com.garredex.news.data

import androidx.annotation.Keep

/**
 * Keeps code shrinkers from renaming or removing this class.
 */
@Keep
data class AppVersionInfo (
    val aosInfo: AOSInfo? =null,            // 앱 버전
    val systemNotice: SystemNotice? = null,
    val splashImageType: String? = null,
)
