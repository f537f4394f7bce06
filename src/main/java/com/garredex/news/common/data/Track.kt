/*
 * Holds one track's file, label, optional kind and default flag, each with a default value.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class Track (val file: String = "", val label: String = "", val kind: String? = null, val default: Boolean = false)
