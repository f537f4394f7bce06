/*
 * Carries one ad's image, link, tracking URLs, size, background color and error as strings, and
 * implements Parcelable so it can travel in an Intent or Bundle.
 */
package com.garredex.news.common.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AdResponse(
    val image_file: String = "",
    val click_through: String = "",   // 이동 링크
    val click_tracking: String = "",   // 광고 추적 링크
    val impression_tracking: String = "",   // 노출 추적 링크
    val width: String = "",
    val height: String = "",
    val bgcolor: String = "",   // 배경 컬러 설정
    val error: String = ""
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null read becomes "" so no field
     * is null.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    /**
     * This write order is the parcel layout, so changing it means changing the constructor to
     * match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(image_file)
        writeString(click_through)
        writeString(click_tracking)
        writeString(impression_tracking)
        writeString(width)
        writeString(height)
        writeString(bgcolor)
        writeString(error)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdResponse> = object : Parcelable.Creator<AdResponse> {
            override fun createFromParcel(source: Parcel): AdResponse = AdResponse(source)
            override fun newArray(size: Int): Array<AdResponse?> = arrayOfNulls(size)
        }
    }
}
