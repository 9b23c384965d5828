/*
 * Edits to an instance from getUser are kept only after it is passed to Freshchat.setUser.
 */
package com.freshchat.consumer.sdk;

/** Stands in for the Freshchat SDK's FreshchatUser (see Freshchat): the chat user's details. */
public class FreshchatUser {
    public String externalId, restoreId, firstName, lastName, email, phoneCountryCode, phone;

    public String getRestoreId() {
        return restoreId;
    }

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }
}
