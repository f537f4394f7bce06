/*
 * Carries a dialog's title and an optional list of SnsInfo entries across Android Parcels.
 * writeToParcel writes the title, a presence flag, then the count and entries. CREATOR reads them
 * back in that same order, so both sides must change together.
 */
package com.garredex.news.fragment

import android.os.Parcel
import android.os.Parcelable

import com.garredex.news.data.response.SnsInfo

data class DialogInspectionInfo(val mainTitle: String?, val snsList: List<SnsInfo>?): Parcelable {
    companion object CREATOR : Parcelable.Creator<DialogInspectionInfo> {
        override fun createFromParcel(parcel: Parcel): DialogInspectionInfo {
            val mainTitle = parcel.readString()
            // A flag of 0 yields null; otherwise the next int sets how many entries are read, so
            // an empty list comes back empty rather than null.
            val snsList = if (parcel.readInt() == 0) null else List(parcel.readInt()) { SnsInfo.createFromParcel(parcel) }
            return DialogInspectionInfo(mainTitle, snsList)
        }

        override fun newArray(size: Int): Array<DialogInspectionInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.also {
            it.writeString(mainTitle)
            // A leading 0/1 flag tells the reader whether the list follows
            if (snsList == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(snsList.size)
                for (sns in snsList) {
                    sns.writeToParcel(it, flags)
                }
            }
        }
    }
}
