/*
 * Carries the title, message, cancellable and retryable flags of a service error dialog as a
 * Parcelable, so they can travel in fragment arguments and be rebuilt later. Equality and hashing
 * cover all four fields, and ViewBagCreator rebuilds an instance from a parcel in the order
 * writeToParcel wrote it.
 */
package app.errordialog;

import android.os.Parcel;
import android.os.Parcelable;


import kotlin.jvm.internal.Intrinsics;

public final class NoServiceDialogViewBag implements Parcelable {

    /**
     * Both texts must be non-null, otherwise the Kotlin null checks throw.
     */
    public NoServiceDialogViewBag(String mainText, String secondaryText, boolean cancellable, boolean retryable) {
        Intrinsics.checkNotNullParameter(mainText, "mainText");
        Intrinsics.checkNotNullParameter(secondaryText, "secondaryText");
        this.mainText = mainText;
        this.secondaryText = secondaryText;
        this.cancellable = cancellable;
        this.retryable = retryable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Folds the four fields with multiplier 31 in the order equals compares them, wrapping on
        // int overflow. For text hashes 1 and 2, cancellable true and retryable false: (1*31+2)*31
        // is 1023, (1023+1)*31 is 31744, and adding 0 gives 31744.
        int hash = (this.mainText.hashCode() * 31 + this.secondaryText.hashCode()) * 31;
        int cancellableHash = this.cancellable ? 1 : 0;
        int combined = (hash + cancellableHash) * 31;
        int retryableHash = this.retryable ? 1 : 0;
        return combined + retryableHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NoServiceDialogFragmentViewBag(mainText=");
        builder.append(this.mainText);
        builder.append(", secondaryText=");
        builder.append(this.secondaryText);
        builder.append(", cancellable=");
        builder.append(this.cancellable);
        builder.append(", retryable=");
        return builder.append(this.retryable).append(')').toString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The field order here must match the reads in createFromParcel, and booleans go out as
        // ints 1 or 0.
        parcel.writeString(this.mainText);
        parcel.writeString(this.secondaryText);
        parcel.writeInt(this.cancellable ? 1 : 0);
        parcel.writeInt(this.retryable ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoServiceDialogViewBag)) {
            return false;
        }
        NoServiceDialogViewBag viewBag = (NoServiceDialogViewBag) o;
        if (!Intrinsics.areEqual(mainText, viewBag.mainText)) {
            return false;
        }
        if (!Intrinsics.areEqual(secondaryText, viewBag.secondaryText)) {
            return false;
        }
        if (cancellable != viewBag.cancellable) {
            return false;
        }
        return retryable == viewBag.retryable;
    }

    public static final class ViewBagCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the reads follow the write order, and any
            // nonzero int reads back as true.
            return new NoServiceDialogViewBag(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0);
        }

        @Override
        public final Object[] newArray(final int n) {
            return new NoServiceDialogViewBag[n];
        }
    }

    /**
     * Android finds this static CREATOR field when it unparcels the bag from fragment arguments.
     */
    public static final Creator<NoServiceDialogViewBag> CREATOR = new ViewBagCreator();
    public final boolean cancellable;
    public final String mainText;
    public final String secondaryText;
    public final boolean retryable;
}
