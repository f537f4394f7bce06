/*
 * Holds a nullable SNS image URL and link URL as a Parcelable value, with equality based on both
 * fields.
 */
package com.garredex.news.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.l_2

class SnsInfo(
    val snsImageUrl: String?,
    val snsLinkUrl: String?
) : Parcelable {
    // Parcelable
    override fun describeContents(): Int = 0

    /**
     * Writes the image URL before the link URL, and any reader must take them in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int){
        out.writeString(snsImageUrl)
        out.writeString(snsLinkUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnsInfo> = l_2(14)
    }

    override fun toString(): String {
        return "SnsInfo(snsImageUrl=$snsImageUrl, snsLinkUrl=$snsLinkUrl)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnsInfo) return false
        return snsImageUrl == other.snsImageUrl && snsLinkUrl == other.snsLinkUrl
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so two instances with both fields null are equal and share a
        // hash.
        var result = snsImageUrl?.hashCode() ?: 0
        result = 31 * result + (snsLinkUrl?.hashCode() ?: 0)
        return result
    }
}
