/*
 * Holds optional SNS image and link URLs and makes them Parcelable by writing the two strings in a
 * fixed order.
 */
package com.garredex.news.data.response

import android.os.Parcel
import android.os.Parcelable

/**
 * sns 이미지와 링크 url을 담는 data class
 */
data class SnsInfo(
    val snsImageUrl: String? = null,
    val snsLinkUrl: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(snsImageUrl)
            writeString(snsLinkUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<SnsInfo> {
        /**
         * Reads back in the same order writeToParcel wrote, image URL first, so the two fields are
         * not swapped; a null written comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): SnsInfo {
            return SnsInfo(
                snsImageUrl = parcel.readString(),
                snsLinkUrl = parcel.readString()
            )
        }
        override fun newArray(size: Int): Array<SnsInfo?> = arrayOfNulls(size)
    }
}
