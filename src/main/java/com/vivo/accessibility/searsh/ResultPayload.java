/*
 * A Parcelable bundle of a target Intent, three keyed maps (class names, intents and statuses) and
 * optional filter and extras strings. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order: Intent, the three maps, then the two strings only when
 * isSupportBreakMode is true. That check runs on both the writing and the reading side, and both
 * sides must get the same answer, or the strings are read out of step.
 */
package com.vivo.accessibility.searsh;

import common.CollectionUtils;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.OsVersionChecks;

import java.util.HashMap;

public class ResultPayload implements Parcelable {

    protected final Intent mIntent;
    /**
     * mIntent is final but the maps are public and reassignable. Constructors that take maps keep
     * the caller's instances rather than copies.
     */
    public HashMap<String, String> mKeyClassNames;

    public HashMap<String, Intent> mKeyIntents;

    public HashMap<String, Integer> mKeyStatus;

    public String mFilter;

    public String mExtras;

    public ResultPayload(Intent intent) {
        mKeyClassNames = new HashMap<String, String>();
        mKeyIntents = new HashMap<String, Intent>();
        mKeyStatus = new HashMap<String, Integer>();
        mIntent = intent;
    }

    public ResultPayload(Intent intent, HashMap<String, String> keyClassNames) {
        mKeyClassNames = new HashMap<String, String>();
        mKeyIntents = new HashMap<String, Intent>();
        mKeyStatus = new HashMap<String, Integer>();
        mIntent = intent;
        // Only the class-name map is replaced here; intents and statuses stay as fresh empty maps.
        mKeyClassNames = keyClassNames;
    }

    public ResultPayload(Intent intent, HashMap<String, String> keyClassNames,
                         HashMap<String, Intent> keyIntent, HashMap<String, Integer> keyStatus) {
        mKeyClassNames = new HashMap<String, String>();
        mKeyIntents = new HashMap<String, Intent>();
        mKeyStatus = new HashMap<String, Integer>();
        mIntent = intent;
        mKeyClassNames = keyClassNames;
        mKeyIntents = keyIntent;
        mKeyStatus = keyStatus;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public HashMap<String, String> getKeyClassNames() {
        return mKeyClassNames;
    }

    public HashMap<String, Intent> getKeyIntent() {
        return mKeyIntents;
    }

    public HashMap<String, Integer> getKeyStatus() {
        return mKeyStatus;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are flagged in the parceled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mIntent, flags);
        dest.writeMap(mKeyClassNames);
        dest.writeMap(mKeyIntents);
        dest.writeMap(mKeyStatus);

        if (isSupportBreakMode()) {
            dest.writeString(mFilter);
            dest.writeString(mExtras);
        }
    }

    public static final Creator<ResultPayload> CREATOR = new Creator<ResultPayload>() {
        @Override
        public ResultPayload createFromParcel(Parcel in) {
            // Delegates to the private Parcel constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new ResultPayload(in);
        }

        @Override
        public ResultPayload[] newArray(int size) {
            return new ResultPayload[size];
        }
    };

    public int getType() {
        // This class itself always returns 0.
        return 0;
    }

    private ResultPayload(Parcel in) {
        mKeyClassNames = new HashMap<String, String>();
        mKeyIntents = new HashMap<String, Intent>();
        mKeyStatus = new HashMap<String, Integer>();
        mIntent = (Intent) in.readParcelable(ResultPayload.class.getClassLoader());
        mKeyClassNames = in.readHashMap(HashMap.class.getClassLoader());
        mKeyIntents = in.readHashMap(HashMap.class.getClassLoader());
        mKeyStatus = in.readHashMap(HashMap.class.getClassLoader());

        // Filter and extras are only parcelled when break mode is supported
        if (isSupportBreakMode()) {
            // When the check is false these fields stay null. writeString and readString both
            // carry null, so a null filter comes back as null.
            mFilter = in.readString();
            mExtras = in.readString();
        }
    }

    private boolean isSupportBreakMode() {
        // This needs a break-mode device or product and Android 12 or later. For example, a
        // break-mode device on Android 11 returns false, so neither string is written or read.
        return (CollectionUtils.isBreakModeDevice() || CollectionUtils.isBreakModeProduct()) &&
                OsVersionChecks.isAtLeastAndroid12();
    }

    public String getFilter() {
        return mFilter;
    }

    public String getExtras() {
        return mExtras;
    }
}
