/*
 * Lets an OrganizingCommitteeResponse be placed in a Parcel and recreated from one. The CREATOR
 * and writeToParcel each open a new IdentityCollection and delegate to the static read and write.
 * These two must agree on one sequence: identity key, firstName, role, the member flag,
 * profileImage, customId, uniqueId, then the entity id. Fields are reached by their name strings
 * through InjectionUtil, and the id through EntityIdAccessor.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class OrganizingCommitteeResponse$$Parcelable
implements Parcelable, ParcelWrapper<OrganizingCommitteeResponse> {
    public OrganizingCommitteeResponse organizingCommitteeResponse;
    public static final Parcelable.Creator<OrganizingCommitteeResponse$$Parcelable> CREATOR = new Parcelable.Creator<OrganizingCommitteeResponse$$Parcelable>(){

        @Override
        public OrganizingCommitteeResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new OrganizingCommitteeResponse$$Parcelable(OrganizingCommitteeResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public OrganizingCommitteeResponse$$Parcelable[] newArray(int size) {
            return new OrganizingCommitteeResponse$$Parcelable[size];
        }
    };

    public OrganizingCommitteeResponse$$Parcelable(OrganizingCommitteeResponse organizingCommitteeResponse) {
        this.organizingCommitteeResponse = organizingCommitteeResponse;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public OrganizingCommitteeResponse getParcel() {
        return this.organizingCommitteeResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        OrganizingCommitteeResponse$$Parcelable.write(this.organizingCommitteeResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * Consumes one instance's worth of the parcel. A key already in parcelReferenceMap returns
     * that object at once, and a key that is still only reserved throws ParserException.
     */
    public static OrganizingCommitteeResponse read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        Long id;
        int identity = parcel.readInt();
        // an already known identity refers back to an instance read earlier
        if (parcelReferenceMap.containsKey(identity)) {
            if (parcelReferenceMap.isReserved(identity)) throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (OrganizingCommitteeResponse)parcelReferenceMap.get(identity);
        }
        // Reserving a key and registering the empty object first keeps it in the collection while
        // the rest is consumed. It is filed under the parcel's identity once the id is set.
        int reservedIdentity = parcelReferenceMap.reserve();
        OrganizingCommitteeResponse organizingCommitteeResponse = new OrganizingCommitteeResponse();
        parcelReferenceMap.put(reservedIdentity, organizingCommitteeResponse);
        // Strings go through readString and writeString, which carry null themselves, so unlike
        // the id they need no separate marker int.
        InjectionUtil.setField(OrganizingCommitteeResponse.class, organizingCommitteeResponse, "firstName", parcel.readString());
        InjectionUtil.setField(OrganizingCommitteeResponse.class, organizingCommitteeResponse, "role", parcel.readString());
        // The flag is one int, and only 1 reads as true; 0 or any other value gives false.
        InjectionUtil.setField(OrganizingCommitteeResponse.class, organizingCommitteeResponse, "isFromCommiteeMember", parcel.readInt() == 1);
        InjectionUtil.setField(OrganizingCommitteeResponse.class, organizingCommitteeResponse, "profileImage", parcel.readString());
        InjectionUtil.setField(OrganizingCommitteeResponse.class, organizingCommitteeResponse, "customId", parcel.readString());
        InjectionUtil.setField(OrganizingCommitteeResponse.class, organizingCommitteeResponse, "uniqueId", parcel.readString());
        // A negative marker means no id, matching the -1 that write emits for a missing id and the
        // 1 it emits before a present one.
        if (parcel.readInt() < 0) {
            id = null;
        } else {
            id = parcel.readLong();
        }
        EntityIdAccessor.setId(organizingCommitteeResponse, id);
        parcelReferenceMap.put(identity, organizingCommitteeResponse);
        return organizingCommitteeResponse;
    }

    public static void write(OrganizingCommitteeResponse organizingCommitteeResponse, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        // A key other than -1 means this instance already went into the parcel through the same
        // collection. In that case only the key is written and the fields are skipped.
        int identity = parcelReferenceMap.getKey(organizingCommitteeResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelReferenceMap.put(organizingCommitteeResponse));
        parcel.writeString(InjectionUtil.getField(String.class, OrganizingCommitteeResponse.class, organizingCommitteeResponse, "firstName"));
        parcel.writeString(InjectionUtil.getField(String.class, OrganizingCommitteeResponse.class, organizingCommitteeResponse, "role"));
        // The primitive boolean cannot be null, so it is written as exactly 1 or 0 with no marker.
        parcel.writeInt(InjectionUtil.getField(Boolean.TYPE, OrganizingCommitteeResponse.class, organizingCommitteeResponse, "isFromCommiteeMember") ? 1 : 0);
        parcel.writeString(InjectionUtil.getField(String.class, OrganizingCommitteeResponse.class, organizingCommitteeResponse, "profileImage"));
        parcel.writeString(InjectionUtil.getField(String.class, OrganizingCommitteeResponse.class, organizingCommitteeResponse, "customId"));
        parcel.writeString(InjectionUtil.getField(String.class, OrganizingCommitteeResponse.class, organizingCommitteeResponse, "uniqueId"));
        if (EntityIdAccessor.getId(organizingCommitteeResponse) == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        // The id is fetched again after the null check and unboxed for writeLong.
        Long id = EntityIdAccessor.getId(organizingCommitteeResponse);
        parcel.writeLong(id);
    }
}
