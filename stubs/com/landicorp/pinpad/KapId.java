/*
 * Stand-in for the PIN pad service's types in the payment terminal's SDK: the id of a key area
 * (KAP), as the key-access service sends it in a Parcel (region id, then KAP number).
 */
package com.landicorp.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class KapId implements Parcelable {
    public int regionId;
    public int kapNum;

    public KapId(int regionId, int kapNum) {
        this.regionId = regionId;
        this.kapNum = kapNum;
    }

    public static final Creator<KapId> CREATOR = new Creator<KapId>() {
        @Override
        public KapId createFromParcel(Parcel in) {
            return new KapId(in.readInt(), in.readInt());
        }

        @Override
        public KapId[] newArray(int size) {
            return new KapId[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(regionId);
        out.writeInt(kapNum);
    }
}
