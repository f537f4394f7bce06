/*
 * Holds one live or on-demand audio item and derives display titles from it: isLive checks
 * audioType, and both aodTitle and aodSubTitle branch on it, so changing the mutable audioType
 * changes both titles.
 */
package com.garredex.news.common.data

import android.text.TextUtils

import androidx.annotation.Keep

/**
 * Audio 데이터 클래스
 */
@Keep
data class Audio(val title: String = "",
                 val streamUrl: String = "",
                 var audioType: String = "",        //사용A : LIVE, VOD
                 val image: String = "",
                 val broadDate: String = "",
                 var progId: String = "",
                 val progName: String = "",
                 val aodId: String = "",
                 val duration: String = "")
{
    // AOD 타이틀
    val aodTitle: String
        get() {
            var aodTitle = title
            if (isLive) aodTitle = "$title LIVE"
            return aodTitle
        }

    // AOD 서브 타이틀
    val aodSubTitle: String
        get() {
            var aodSubTitle = title
            if (isLive) aodSubTitle = "ON AIR"
            else {
                // Drops everything up to the first ')'; with no ')' indexOf gives -1, so
                // substring(0) keeps the whole title. Example: "(Mon) Morning News" becomes "
                // Morning News" before trimming.
                aodSubTitle = title.substring(title.indexOf(')', 0) + 1)
                aodSubTitle = aodSubTitle.trim()
            }
            return aodSubTitle
        }

    val isLive: Boolean
        get() {
            // The match ignores case, so "LIVE" and "Live" both count as live.
            return !TextUtils.isEmpty(audioType) && "live".equals(audioType, ignoreCase = true)
        }
}
