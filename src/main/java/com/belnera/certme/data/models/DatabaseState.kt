/*
 * Models the database as either Enabled, which carries account and update flags, or the single
 * Unavailable object, and writes the Parcelable code for both by hand. Enabled writes its four
 * fields in a fixed order: each boolean as 1 or 0, and the optional status as a presence int
 * followed by its name. Its Parcel constructor reads the fields back in that same order.
 * Unavailable writes one placeholder int, which its CREATOR reads and drops before returning the
 * same object.
 */
package com.belnera.certme.data.models

import android.os.Parcel
import android.os.Parcelable

sealed class DatabaseState : Parcelable {

    data class Enabled(
        val accountExists: Boolean,
        val accountIsEnrolled: Boolean,
        val accountStatus: AccountStatus?,
        val hasUpdateAvailable: Boolean
    ) : DatabaseState() {
        /**
         * Reads must mirror writeToParcel exactly. For example, a null status arrives as flag 0
         * with no string after it, so the next int read is hasUpdateAvailable.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else AccountStatus.valueOf(parcel.readString()!!),
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (accountExists) 1 else 0)
            parcel.writeInt(if (accountIsEnrolled) 1 else 0)
            if (accountStatus == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(accountStatus.name)
            }
            parcel.writeInt(if (hasUpdateAvailable) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Enabled(accountExists=$accountExists, accountIsEnrolled=$accountIsEnrolled, accountStatus=$accountStatus, hasUpdateAvailable=$hasUpdateAvailable)"
        }

        companion object CREATOR : Parcelable.Creator<Enabled> {
            override fun createFromParcel(parcel: Parcel): Enabled {
                return Enabled(parcel)
            }

            override fun newArray(size: Int): Array<Enabled?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Unavailable : DatabaseState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Unavailable> {
            override fun createFromParcel(parcel: Parcel): Unavailable {
                // This consumes the int that writeToParcel wrote, so the parcel position stays in
                // step with what was written.
                parcel.readInt()
                return Unavailable
            }

            override fun newArray(size: Int): Array<Unavailable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
