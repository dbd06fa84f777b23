/*
 * Immutable pair of strings. writeToParcel writes first as field 1 and second as field 2 through
 * c_2.u, between c_2.a and c_2.b, which receives the position that c_2.a returned.
 */
package app.ads.gms;

import android.os.Parcel;
import android.os.Parcelable;

import ia.a_2;
import ia.c_2;

public final class StringPairParcelable extends a_2 {
    /**
     * StringPairParcelableCreator reads these back, so it has to use the same field numbers.
     */
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new StringPairParcelableCreator();
    public final String first;
    public final String second;

    public StringPairParcelable(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        String first = this.first;
        int start = c_2.a(parcel);
        c_2.u(parcel, 1, first, false);
        c_2.u(parcel, 2, this.second, false);
        c_2.b(parcel, start);
    }
}
