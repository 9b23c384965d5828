/*
 * Converts a ConferenceAddress to Parcel data and back using Parceler's IdentityCollection, so an
 * instance repeated within one pass is written once as a key and read back as the same object.
 * write emits the identity int, five strings, two nullable doubles and the nullable entity id.
 * read consumes them in that order and sets each field by reflection through InjectionUtil, using
 * the literal field names.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for ConferenceAddress. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class ConferenceAddress$$Parcelable
    implements Parcelable, ParcelWrapper<ConferenceAddress>
{

    public ConferenceAddress conferenceAddress;

    public ConferenceAddress$$Parcelable(ConferenceAddress conferenceAddress) {
        this.conferenceAddress = conferenceAddress;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(conferenceAddress, parcel, flags, new IdentityCollection());
    }

    /**
     * Worked example: an address with only city set among the strings, latitude 12.5 and no
     * longitude writes key k, five strings of which four are null, then 1 and 12.5, then -1 for
     * longitude, then the id block.
     */
    public static void write(ConferenceAddress conferenceAddress, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(conferenceAddress);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(conferenceAddress));
            parcel.writeString(InjectionUtil.getField(String.class, ConferenceAddress.class, conferenceAddress, "streetAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, ConferenceAddress.class, conferenceAddress, "landmarkDetails"));
            parcel.writeString(InjectionUtil.getField(String.class, ConferenceAddress.class, conferenceAddress, "city"));
            parcel.writeString(InjectionUtil.getField(String.class, ConferenceAddress.class, conferenceAddress, "state"));
            parcel.writeString(InjectionUtil.getField(String.class, ConferenceAddress.class, conferenceAddress, "postalCode"));
            // The coordinates are boxed Doubles and may be null, so each gets a marker int: -1
            // alone for null, or 1 followed by the value.
            if (InjectionUtil.getField(Double.class, ConferenceAddress.class, conferenceAddress, "latitude") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, ConferenceAddress.class, conferenceAddress, "latitude"));
            }
            if (InjectionUtil.getField(Double.class, ConferenceAddress.class, conferenceAddress, "longitude") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, ConferenceAddress.class, conferenceAddress, "longitude"));
            }
            // The entity id uses the same marker scheme as the coordinates.
            if (EntityIdAccessor.getId(conferenceAddress) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(conferenceAddress));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ConferenceAddress getParcel() {
        return conferenceAddress;
    }

    public static final Parcelable.Creator<ConferenceAddress$$Parcelable> CREATOR = new Creator<ConferenceAddress$$Parcelable>() {

        @Override
        public ConferenceAddress$$Parcelable[] newArray(int size) {
            return new ConferenceAddress$$Parcelable[size];
        }

        @Override
        public ConferenceAddress$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read mirrors the one writeToParcel creates,
            // so the keys line up.
            return new ConferenceAddress$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Returns an already rebuilt instance when the leading key is known, otherwise builds a new
     * one from the values that follow.
     */
    public static ConferenceAddress read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ConferenceAddress) reference.get(identity);
        }
        int reservation = reference.reserve();
        ConferenceAddress conferenceAddress = new ConferenceAddress();
        // Registered before its fields are read, then stored again under the parcel key once
        // complete.
        reference.put(reservation, conferenceAddress);
        InjectionUtil.setField(ConferenceAddress.class, conferenceAddress, "streetAddress", parcel.readString());
        InjectionUtil.setField(ConferenceAddress.class, conferenceAddress, "landmarkDetails", parcel.readString());
        InjectionUtil.setField(ConferenceAddress.class, conferenceAddress, "city", parcel.readString());
        InjectionUtil.setField(ConferenceAddress.class, conferenceAddress, "state", parcel.readString());
        InjectionUtil.setField(ConferenceAddress.class, conferenceAddress, "postalCode", parcel.readString());
        // readInt is evaluated before readDouble, so a -1 marker gives null and no double is
        // consumed; the markers must be read in the same order write produced them.
        InjectionUtil.setField(ConferenceAddress.class, conferenceAddress, "latitude", parcel.readInt() < 0 ? null : parcel.readDouble());
        InjectionUtil.setField(ConferenceAddress.class, conferenceAddress, "longitude", parcel.readInt() < 0 ? null : parcel.readDouble());
        EntityIdAccessor.setId(conferenceAddress, parcel.readInt() < 0 ? null : parcel.readLong());
        // Later occurrences of this key in the same parcel resolve to this instance.
        reference.put(identity, conferenceAddress);
        return conferenceAddress;
    }

}
