/*
 * Holds a snapshot of one telephony call that can cross process boundaries as a Parcelable: its
 * id, mapped state, number, creation and connect times, type, raw property bits and a conference
 * flag. The Parcel constructor and writeToParcel must read and write the same eight fields in the
 * same order, so a field added to one needs the same position in the other. transCallDetailState
 * converts telecom states into this class's own state values. copy duplicates a record, and clear
 * resets one to sentinel values.
 */
package com.vivo.accessibility.call.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.telecom.Call;

public class CallDetails implements Parcelable {
    public int callId;
    public int state;
    public String number;
    public long createTimeMillis;
    public long connectTimeMillis;
    /**
     * call type, such as
     * @see com.vivo.accessibility.call.service.CallDetails#TYPE_CALL
     * @see com.vivo.accessibility.call.service.CallDetails#TYPE_VIDEO_CALL
     * @see com.vivo.accessibility.call.service.CallDetails#TYPE_CONFERENCE_CALL
     */
    public int type;
    public int callProperties;

    public boolean conference;

    /**
     * State values are distinct bits (1, 2, 4, 8) and type values start at 64, so a state and a
     * type can be added without colliding.
     */
    public static final int STATE_NEW = 1;
    public static final int STATE_ACTIVE = 2;
    public static final int STATE_HOLDING = 4;
    public static final int STATE_DESTROYED = 8;

    // call type
    public static final int TYPE_CALL = 0;
    public static final int TYPE_VIDEO_CALL = 64;
    public static final int TYPE_CONFERENCE_CALL = 128;
    public static final int TYPE_NETWORK_CALL = 256;
    public static final int STATE_ACTIVE_NORMAL = STATE_ACTIVE;
    /**
     * Adds the active state to a type: 2 + 64 = 66 here, and 2 + 128 = 130 for a conference below.
     * stateToString reports such sums as UNKNOWN because it matches only single states.
     */
    public static final int STATE_ACTIVE_VIDEO = STATE_ACTIVE + TYPE_VIDEO_CALL;
    public static final int STATE_ACTIVE_CONFERENCE = STATE_ACTIVE + TYPE_CONFERENCE_CALL;

    public static final Creator<CallDetails> CREATOR = new Creator<CallDetails>() {
        @Override
        public CallDetails createFromParcel(Parcel in) {
            return new CallDetails(in);
        }

        @Override
        public CallDetails[] newArray(int size) {
            return new CallDetails[size];
        }
    };

    public CallDetails() {
    }

    public CallDetails(Parcel in) {
        callId = in.readInt();
        state = in.readInt();
        number = in.readString();
        createTimeMillis = in.readLong();
        connectTimeMillis = in.readLong();
        type = in.readInt();
        callProperties = in.readInt();
        // Unpacks the conference flag from the single byte written by writeToParcel, where any
        // non-zero value means true.
        conference = in.readByte() != 0;
    }
    private static String stateToString(int state) {
        String ret = "UNKNOWN";
        switch (state) {
            case STATE_NEW:
                ret = "NEW";
                break;
            case STATE_ACTIVE:
                ret = "ACTIVE";
                break;
            case STATE_HOLDING:
                ret = "HOLDING";
                break;
            case STATE_DESTROYED:
                ret = "DESTROYED";
                break;
            default:break;
        }
        return ret;
    }

    /**
     * translate state to {@link #STATE_NEW}, {@link #STATE_ACTIVE}, {@link #STATE_HOLDING}, {@link #STATE_DESTROYED}
     */
    public static int transCallDetailState(int state) {
        // Any telecom state other than active, holding and disconnected, such as dialing or
        // ringing, falls through to STATE_NEW.
        int callDetailState = STATE_NEW;
        switch (state) {
            case Call.STATE_ACTIVE:
                callDetailState = STATE_ACTIVE;
                break;
            case Call.STATE_HOLDING:
                callDetailState = STATE_HOLDING;
                break;
            case Call.STATE_DISCONNECTED:
                callDetailState = STATE_DESTROYED;
                break;
            default:
                break;
        }

        return callDetailState;
    }

    /**
     * Resets the id, state, type and properties to -1, which matches none of the defined
     * constants.
     */
    public void clear() {
        callId = -1;
        state = -1;
        number = "";
        createTimeMillis = 0;
        connectTimeMillis = 0;
        type = -1;
        callProperties = -1;
        conference = false;
    }

    /**
     * Copies field by field; the number String is shared, which is harmless since String is
     * immutable.
     */
    public CallDetails copy() {
        CallDetails ret = new CallDetails();
        ret.callId = callId;
        ret.state = state;
        ret.number = number;
        ret.createTimeMillis = createTimeMillis;
        ret.connectTimeMillis = connectTimeMillis;
        ret.type = type;
        ret.callProperties = callProperties;
        ret.conference = conference;
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only for a non-conference call whose type is not TYPE_NETWORK_CALL; type 64 with
     * conference false gives true, and type 256 gives false.
     */
    public boolean needSaveMessage() {
        return !conference && TYPE_NETWORK_CALL != type;
    }

    @Override
    public String toString() {
        // callProperties is not included in this text.
        return "CallDetails{" +
                "callId=" + callId +
                ", state=" + stateToString(state) +
                ", number='" + number + '\'' +
                ", createTimeMillis=" + createTimeMillis +
                ", connectTimeMillis=" + connectTimeMillis +
                ", type=" + type +
                ", conference=" + conference +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callId);
        dest.writeInt(state);
        dest.writeString(number);
        dest.writeLong(createTimeMillis);
        dest.writeLong(connectTimeMillis);
        dest.writeInt(type);
        dest.writeInt(callProperties);
        dest.writeByte((byte) (conference ? 1 : 0));
    }

}
