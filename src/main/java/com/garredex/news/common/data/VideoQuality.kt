/*
 * Describes one video quality choice by file, label and two separate default flags.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class VideoQuality (val file: String = "", val default: Boolean = false, val streamDefault: Boolean = false, val label: String = "") {

    /**
     * Label constants, reachable without an instance.
     */
    companion object {

        const val VIDEO_QUALITY_HD = "HD"
        const val VIDEO_QUALITY_SD = "SD"
    }
}
