/*
 * Extends CallDetails with the calling app's uid and package name. copy and the parcel constructor
 * each handle these two fields along with the base data.
 */
package com.vivo.accessibility.call.service

import android.os.Parcel

/**
 * Call details of a network call, with the uid and package name of the calling app.
 */
class NetworkCallDetails : CallDetails {

    /**
     * -1 stays as the value when no uid has been set or read.
     */
    var uid = -1
    var packageName: String = ""

    constructor() {}

    override fun copy(): CallDetails {
        val details = NetworkCallDetails()
        details.callId = callId
        details.state = state
        details.number = number
        details.createTimeMillis = createTimeMillis
        details.connectTimeMillis = connectTimeMillis
        details.type = type
        details.conference = conference
        details.uid = uid
        details.packageName = packageName
        return details
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The base fields are written first, then the uid, then the name. The parcel constructor
        // reads them back in this same order.
        super.writeToParcel(dest, flags)
        dest.writeInt(uid)
        dest.writeString(packageName)
    }

    constructor(objectIn: Parcel) : super(objectIn) {
        uid = objectIn.readInt()
        // A null string read from the parcel becomes empty, so packageName is never null.
        packageName = objectIn.readString() ?: ""
    }
}
