// Stand-in for com.vivo.aiservice.mlupdate.MLUpdateRequest, the AI service's model-update request
// bean: its JSON info, written to a Parcel.
package com.vivo.aiservice.mlupdate;

import android.os.Parcel;
import android.os.Parcelable;

public class MLUpdateRequest implements Parcelable {
    private final String info;

    public MLUpdateRequest(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(info);
    }
}
