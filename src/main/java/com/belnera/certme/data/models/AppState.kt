/*
 * Bundles device state, database state and a first-start flag into one Parcelable snapshot, and
 * derives from them whether the app should be treated as disabled.
 */
package com.belnera.certme.data.models

import android.os.Parcel
import android.os.Parcelable

data class AppState(
    val deviceState: DeviceState,
    val databaseState: DatabaseState,
    val firstAppStartSinceUpdate: Boolean,
) : Parcelable {
    /**
     * True when the database is unavailable, an update is pending or the device is not TRUSTED;
     * otherwise only an existing account whose non-null status AccountStatus.isDisabled accepts
     * disables it.
     */
    val isDisabled: Boolean
        get() = when (databaseState) {
            DatabaseState.Unavailable -> true
            is DatabaseState.Enabled -> {
                if (databaseState.hasUpdateAvailable || deviceState != DeviceState.TRUSTED) {
                    true
                } else if (databaseState.accountExists) {
                    val accountStatus = databaseState.accountStatus
                    accountStatus != null && AccountStatus.isDisabled(accountStatus)
                } else {
                    false
                }
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.deviceState.name)
        out.writeParcelable(this.databaseState, flags)
        out.writeInt(if (this.firstAppStartSinceUpdate) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppState> = object : Parcelable.Creator<AppState> {
            // Reads fields back in the same order writeToParcel wrote them; the flag travels as an
            // int, where any nonzero value means true.
            override fun createFromParcel(parcel: Parcel) = AppState(
                DeviceState.valueOf(parcel.readString()!!),
                parcel.readParcelable<DatabaseState>(AppState::class.java.classLoader)!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<AppState?> = arrayOfNulls(size)
        }
    }
}
