/*
 * Holds three nullable values (hex code, dark flag, opacity); readers must handle nulls.
 */
package com.garredex.news.data.js

data class DimmedData(
    val hexcode: String?,
    val isDark: Boolean?,
    val opacity: Float?
)
