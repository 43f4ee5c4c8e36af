/*
 * Reads a nullable Parcelable: a leading int of zero yields null, otherwise the creator unmarshals
 * it.
 */
package app.aiservice.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {

    public static Object readParcelable(Parcel in, Parcelable.Creator creator) {
        return in.readInt() != 0 ? creator.createFromParcel(in) : null;
    }
}
