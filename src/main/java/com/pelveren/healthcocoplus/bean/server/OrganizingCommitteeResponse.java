/*
 * Carries one organizing-committee entry, with a first name, role, profile image, two identifiers
 * and a member flag, as a Sugar ORM record whose @Expose fields Gson maps.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

/**
 * the parcel form reads and writes these fields by name strings through InjectionUtil, so renaming
 * a field needs the same change there.
 */
public class OrganizingCommitteeResponse extends SugarRecord {
    @Expose
    public String firstName;
    @Expose
    public String role;
    /**
     * Primitive, so it starts as false on a new instance and cannot be null; the parcel form
     * stores it as 1 or 0.
     */
    @Expose
    public boolean isFromCommiteeMember;
    @Expose
    public String profileImage;
    @Expose
    public String customId;
    @Expose
    public String uniqueId;

    public String getCustomId() {
        return customId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getRole() {
        return role;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * The getter and the setter below both act on the isFromCommiteeMember field, paired as
     * isFromCommiteeMember and setFromCommiteeMember in boolean bean style.
     */
    public boolean isFromCommiteeMember() {
        return isFromCommiteeMember;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Sets the same field that isFromCommiteeMember returns.
     */
    public void setFromCommiteeMember(boolean fromCommiteeMember) {
        isFromCommiteeMember = fromCommiteeMember;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }


}
