// Stand-in for com.vivo.aiservice.mlupdate.MLUpdateResponse, the AI service's model-update answer
// bean: its JSON info, written to and read from a Parcel.
package com.vivo.aiservice.mlupdate;

import android.os.Parcel;
import android.os.Parcelable;

public class MLUpdateResponse implements Parcelable {
    private final String info;

    public MLUpdateResponse(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(info);
    }

    public static final Creator<MLUpdateResponse> CREATOR = new Creator<MLUpdateResponse>() {
        @Override
        public MLUpdateResponse createFromParcel(Parcel source) {
            return new MLUpdateResponse(source.readString());
        }

        @Override
        public MLUpdateResponse[] newArray(int size) {
            return new MLUpdateResponse[size];
        }
    };
}
