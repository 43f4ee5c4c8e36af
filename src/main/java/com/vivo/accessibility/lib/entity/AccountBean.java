/*
 * Plain mutable holder for an account's name, id, phone number and photo strings; every field
 * starts as null and is filled through the four-argument constructor or the setters.
 */
package com.vivo.accessibility.lib.entity;

public class AccountBean {

    private String mName = null;

    private String mId = null;

    private String mPhoneNum = null;

    private String mPhoto = null;


    public AccountBean() {
    }


    /**
     * Arguments are stored as given in the order name, id, phone number, photo, with no null
     * checks.
     */
    public AccountBean(String mName, String mId, String mPhoneNum, String mPhoto) {
        this.mName = mName;
        this.mId = mId;
        this.mPhoneNum = mPhoneNum;
        this.mPhoto = mPhoto;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }


    public String getPhoneNum() {
        return mPhoneNum;
    }


    public String getmPhoto() {
        return mPhoto;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setPhoneNum(String mPhoneNum) {
        this.mPhoneNum = mPhoneNum;
    }


    public void setmPhoto(String mPhoto) {
        this.mPhoto = mPhoto;
    }


    /**
     * Prints name and id quoted and the phone number unquoted; the photo value is not included.
     */
    @Override
    public String toString() {
        return "AccountBean{" +
                "mName='" + mName + '\'' +
                ", mId='" + mId + '\'' +
                ", mPhoneNum=" + mPhoneNum +
                '}';
    }
}
