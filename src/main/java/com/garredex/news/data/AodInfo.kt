/*
 * Carries one audio item through a Parcel. writeToParcel and CREATOR must handle the fields in the
 * same fixed order.
 */
package com.garredex.news.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AodInfo (
    val title: String = "",
    val playUrl: String = "",
    val image: String? = null,
    val programName: String = "",
    val duration: String = "",
    val isLive: Boolean = false,
    var realTotalTime: Long = 0L
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AodInfo> {
            // Reads fields in the same order writeToParcel writes them, so reordering either side
            // breaks decoding. The !! calls hold because the non-null string fields are always
            // written as non-null values.
            override fun createFromParcel(parcel: Parcel) = AodInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong()
            )
            override fun newArray(size: Int) = arrayOfNulls<AodInfo>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            writeString(playUrl)
            writeString(image)
            writeString(programName)
            writeString(duration)
            // The flag travels as 1 or 0 and is read back as true for any nonzero int.
            writeInt(if (isLive) 1 else 0)
            writeLong(realTotalTime)
        }
    }
}
