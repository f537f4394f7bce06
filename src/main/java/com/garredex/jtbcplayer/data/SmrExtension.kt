/*
 * Holds one flat record of playback, content and device values as strings plus two Int fields
 * (gender, age), each with a default, so an empty instance can be built and filled in.
 */
package com.garredex.jtbcplayer.data

import androidx.annotation.Keep

@Keep
data class SmrExtension(
        var playdate: String = "",
        val programid: String = "",
        val platform: String = "",
        val tid: String = "",
        val gender: Int = 0,
        val channelid: String = "",
        val ispay: String = "",
        val section: String = "",
        val age: Int = 0,
        val playertype: String = "",
        val cpid: String = "",
        val telco: String = "",
        val vodtype: String = "",
        val uuid: String = "",
        val clipid: String = "",
        val site: String = "",
        val version: String = "",
        val os: String = "",
        val devicemodel: String = "",
        val category: String = "",
        val firstplay: String = "",
        val ip: String = "",
        val media: String = "",
        var trackpoint: String = ""
)
