/*
 * Immutable holder of three ints that can pass through a Parcel, written and read back in the
 * order first, second, third.
 */
package app.onboarding2;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class IntTriplet implements Parcelable {

    public final int first;
    public final int second;
    public final int third;

    public IntTriplet(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final IntTripletCreator CREATOR = new IntTripletCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeInt(this.first);
        dest.writeInt(this.second);
        dest.writeInt(this.third);
    }

    public static final class IntTripletCreator implements Creator {
        @Override
        public final IntTriplet[] newArray(int size) {
            return new IntTriplet[size];
        }

        @Override
        public final IntTriplet createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            // Java evaluates arguments left to right, so the three readInt calls fill first,
            // second and third in the order writeToParcel wrote them. Reordering either side would
            // swap the values.
            return new IntTriplet(source.readInt(), source.readInt(), source.readInt());
        }

    }
}
