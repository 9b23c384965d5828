/*
 * Turns a ConferenceResponse into a flat sequence of Parcel values and back, for Parceler's
 * ParcelWrapper and Android's Parcelable. writeToParcel and CREATOR each create a new
 * IdentityCollection and call the static write and read. Those two methods share one field order,
 * so neither may change it alone. Nested ConferenceAddress and OrganizingCommitteeResponse values
 * go through their own wrappers and receive the same IdentityCollection. Nullable values and lists
 * carry a leading int that tells read whether data follows.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Holds the wrapped ConferenceResponse; getParcel returns that same reference.
 */
public class ConferenceResponse$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.ConferenceResponse> {
    public com.pelveren.healthcocoplus.bean.server.ConferenceResponse conferenceResponse;
    /**
     * A fresh IdentityCollection per parcel keeps ids from one parcel from matching objects in
     * another.
     */
    public static final Parcelable.Creator<ConferenceResponse$$Parcelable> CREATOR = new Creator<ConferenceResponse$$Parcelable>() {
        public ConferenceResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new ConferenceResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ConferenceResponse$$Parcelable[] newArray(int size) {
            return new ConferenceResponse$$Parcelable[size];
        }
    };

    public ConferenceResponse$$Parcelable(ConferenceResponse conferenceResponse) {
        this.conferenceResponse = conferenceResponse;
    }

    public ConferenceResponse getParcel() {
        return conferenceResponse;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(conferenceResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * For a new object, the id from references.put comes first, followed by every field in the
     * order read expects.
     */
    public static void write(com.pelveren.healthcocoplus.bean.server.ConferenceResponse next, Parcel parcel, int parcelFlags, IdentityCollection references) {
        int identity = references.getKey(next);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(references.put(next));
            parcel.writeString(next.addressJsonString);
            // discarded is a Boolean with three states, so it takes up to two ints: -1 for null,
            // or 1 followed by 1 or 0. For example, Boolean.FALSE writes 1 and then 0, and read
            // returns false, not null.
            if (InjectionUtil.<java.lang.Boolean>getField(java.lang.Boolean.class, ConferenceResponse.class, next, "discarded") == null) {
                parcel.writeInt(-1);
            } else {

                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.<java.lang.Boolean>getField(java.lang.Boolean.class, ConferenceResponse.class, next, "discarded").booleanValue() ? 1 : 0);
            }

            // The address is written inline right here, before toDate, through its own writer with
            // the shared references.
            ConferenceAddress$$Parcelable.write(InjectionUtil.<com.pelveren.healthcocoplus.bean.server.ConferenceAddress>getField(com.pelveren.healthcocoplus.bean.server.ConferenceAddress.class, ConferenceResponse.class, next, "address"), parcel, parcelFlags, references);
            // toDate and fromDate are primitive longs written bare with no marker, so an unset
            // value goes out as 0.
            parcel.writeLong(InjectionUtil.<java.lang.Long>getField(long.class, ConferenceResponse.class, next, "toDate").longValue());
            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, ConferenceResponse.class, next, "description"));
            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, ConferenceResponse.class, next, "title"));
            parcel.writeLong(InjectionUtil.<java.lang.Long>getField(long.class, ConferenceResponse.class, next, "fromDate").longValue());
            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, ConferenceResponse.class, next, "titleImage"));
            // Each list writes -1 when it is null, otherwise its size followed by that many
            // elements. With two speakers the parcel gets 2 and then two speaker records; an empty
            // list writes 0 and comes back as an empty list, not null.
            if (InjectionUtil.<java.util.List>getField(new InjectionUtil.GenericType<java.util.List>(), ConferenceResponse.class, next, "speakers") == null) {
                parcel.writeInt(-1);
            } else {

                parcel.writeInt(InjectionUtil.<java.util.List>getField(new InjectionUtil.GenericType<java.util.List>(), ConferenceResponse.class, next, "speakers").size());
                // getField is called again for the iterator, so the list must keep its size
                // between the size write and this loop; otherwise read consumes the wrong number
                // of records.
                Iterator speakerIterator = InjectionUtil.<java.util.List>getField(new InjectionUtil.GenericType<java.util.List>(), ConferenceResponse.class, next, "speakers").iterator();

                while (speakerIterator.hasNext()) {
                    // Every element must be an OrganizingCommitteeResponse, or the cast throws
                    // ClassCastException.
                    OrganizingCommitteeResponse speaker = (OrganizingCommitteeResponse) speakerIterator.next();
                    OrganizingCommitteeResponse$$Parcelable.write(speaker, parcel, parcelFlags, references);
                }
            }

            if (InjectionUtil.<java.util.List>getField(new InjectionUtil.GenericType<java.util.List>(), ConferenceResponse.class, next, "commiteeMember") == null) {
                parcel.writeInt(-1);
            } else {

                parcel.writeInt(InjectionUtil.<java.util.List>getField(new InjectionUtil.GenericType<java.util.List>(), ConferenceResponse.class, next, "commiteeMember").size());
                Iterator memberIterator = InjectionUtil.<java.util.List>getField(new InjectionUtil.GenericType<java.util.List>(), ConferenceResponse.class, next, "commiteeMember").iterator();

                while (memberIterator.hasNext()) {
                    OrganizingCommitteeResponse member = (OrganizingCommitteeResponse) memberIterator.next();
                    OrganizingCommitteeResponse$$Parcelable.write(member, parcel, parcelFlags, references);
                }
            }

            // specialitesJsonString goes between the committee list and uniqueId, and read takes
            // it at the same point.
            parcel.writeString(next.specialitesJsonString);
            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, ConferenceResponse.class, next, "uniqueId"));
            if (InjectionUtil.<java.util.List>getField(new InjectionUtil.GenericType<java.util.List>(), ConferenceResponse.class, next, "specialities") == null) {
                parcel.writeInt(-1);
            } else {

                parcel.writeInt(InjectionUtil.<java.util.List>getField(new InjectionUtil.GenericType<java.util.List>(), ConferenceResponse.class, next, "specialities").size());
                Iterator specialityIterator = InjectionUtil.<java.util.List>getField(new InjectionUtil.GenericType<java.util.List>(), ConferenceResponse.class, next, "specialities").iterator();

                // Each speciality is a plain String written with writeString, so a null element
                // survives as null.
                while (specialityIterator.hasNext()) {
                    String speciality = (String) specialityIterator.next();
                    parcel.writeString(speciality);
                }
            }

            // The entity id is written as -1 when EntityIdAccessor reports none, otherwise as 1
            // followed by the long.
            Long entityId = EntityIdAccessor.getId(next);
            if (entityId == null) {
                parcel.writeInt(-1);
            } else {

                parcel.writeInt(1);
                parcel.writeLong(entityId.longValue());
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the identity int, then either returns the instance already rebuilt for it or builds a
     * new one and fills each field in write's order.
     */
    public static com.pelveren.healthcocoplus.bean.server.ConferenceResponse read(Parcel parcel, IdentityCollection references) {
        // These locals hold each decoded value until it is passed to InjectionUtil.setField; index
        // is shared by all three list loops.
        ArrayList members;
        ArrayList specialities;
        ArrayList speakers;
        Boolean discarded;
        int index;
        Long entityId;

        int id = parcel.readInt();
        if (references.containsKey(id)) {
            // A key that is reserved but not yet filled means this instance is being read from
            // inside its own reading, and the code stops with ParserException.
            if (references.isReserved(id)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.pelveren.healthcocoplus.bean.server.ConferenceResponse) references.get(id);
            }
        } else {
            // The empty instance is stored under a reserved key before any field is read, and it
            // is stored again under the parcel's id at the end.
            int reservedId = references.reserve();
            com.pelveren.healthcocoplus.bean.server.ConferenceResponse conferenceResponse = new com.pelveren.healthcocoplus.bean.server.ConferenceResponse();
            references.put(reservedId, conferenceResponse);
            conferenceResponse.addressJsonString = parcel.readString();
            // An outer marker below zero means null, and no second int follows; otherwise the next
            // int is 1 for true and anything else for false.
            if (parcel.readInt() < 0) {
                discarded = null;
            } else {

                boolean discardedValue = parcel.readInt() == 1;
                discarded = Boolean.valueOf(discardedValue);
            }

            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "discarded", discarded);
            // This must run right after discarded, matching the place where write put the address.
            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "address", ConferenceAddress$$Parcelable.read(parcel, references));
            // Boxed so InjectionUtil.setField takes it like the object-valued fields.
            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "toDate", Long.valueOf(parcel.readLong()));
            // description is read before title, as write stores them; swapping the two lines would
            // silently exchange the strings.
            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "description", parcel.readString());
            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "title", parcel.readString());
            // fromDate comes after title, not next to toDate, because that is where write puts it.
            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "fromDate", Long.valueOf(parcel.readLong()));
            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "titleImage", parcel.readString());
            // A negative size means the list was null, and then no elements are read.
            int size = parcel.readInt();
            if (size < 0) {
                speakers = null;
            } else {

                // Rebuilt lists are always ArrayList, whatever List type was written.
                speakers = new ArrayList(size);

                for (index = 0; index < size; ++index) {
                    speakers.add(OrganizingCommitteeResponse$$Parcelable.read(parcel, references));
                }
            }

            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "speakers", speakers);
            // size is reused for each list, and each readInt here consumes that list's own count.
            size = parcel.readInt();
            if (size < 0) {
                members = null;
            } else {

                members = new ArrayList(size);

                for (index = 0; index < size; ++index) {
                    members.add(OrganizingCommitteeResponse$$Parcelable.read(parcel, references));
                }
            }

            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "commiteeMember", members);
            conferenceResponse.specialitesJsonString = parcel.readString();
            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "uniqueId", parcel.readString());
            size = parcel.readInt();
            if (size < 0) {
                specialities = null;
            } else {

                specialities = new ArrayList(size);

                for (index = 0; index < size; ++index) {
                    // readString returns null for a null element, so null specialities come back
                    // in place.
                    specialities.add(parcel.readString());
                }
            }

            InjectionUtil.setField(ConferenceResponse.class, conferenceResponse, "specialities", specialities);
            // The entity id follows the same marker: a value below zero gives null, which setId
            // then receives.
            if (parcel.readInt() < 0) {
                entityId = null;
            } else {

                entityId = Long.valueOf(parcel.readLong());
            }

            EntityIdAccessor.setId(conferenceResponse, entityId);
            // Registering the finished instance under the parcel's id makes later equal ids
            // resolve to this object.
            references.put(id, conferenceResponse);
            return conferenceResponse;
        }
    }
}
