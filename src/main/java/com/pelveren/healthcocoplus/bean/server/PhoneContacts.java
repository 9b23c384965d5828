/*
 * Keeps a phone contact's name and mobile number, both strings with getters and setters, as a
 * Sugar ORM record that Gson may read or write through its exposed fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * A contact read from the phone book.
 */
public class PhoneContacts extends SugarRecord {
    @Expose
    public String name;
    @Expose
    public String mobileNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
