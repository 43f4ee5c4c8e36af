/*
 * Plain holder for one contact match from the contacts phone lookup, filled by
 * CallPhoneLookupModel.extractData with the matched number, contact id and display name; all three
 * start null.
 */
package com.vivo.accessibility.call.model;

/**
 * 联系人对象的封装
 */
public class CallPhoneLookup{
    public String number;
    public String contactId;
    public String displayName;

    public String getContactId() {
        return contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNumber() {
        return number;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

}
