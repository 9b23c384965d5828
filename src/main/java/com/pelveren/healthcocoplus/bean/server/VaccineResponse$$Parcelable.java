/*
 * Moves a VaccineResponse through an Android Parcel by copying its fields one by one through
 * InjectionUtil, including the screen flag selected. Each record is preceded by an identity int
 * from the shared IdentityCollection. An instance met twice in a pass is written once and read
 * back as one object. Nullable Long dates and the id go behind a -1 or 1 marker, the status enum
 * goes as its constant name, and the boolean as 1 or 0.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.VaccineStatus;
import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for VaccineResponse. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class VaccineResponse$$Parcelable
    implements Parcelable, ParcelWrapper<VaccineResponse>
{

    /**
     * The wrapped record, which getParcel hands back.
     */
    public VaccineResponse vaccineResponse;

    public VaccineResponse$$Parcelable(VaccineResponse vaccineResponse) {
        this.vaccineResponse = vaccineResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vaccineResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes only the key when the instance is already in the collection, and the full record
     * otherwise.
     */
    public static void write(VaccineResponse vaccineResponse, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(vaccineResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(vaccineResponse));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineResponse.class, vaccineResponse, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineResponse.class, vaccineResponse, "vaccineId"));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineResponse.class, vaccineResponse, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineResponse.class, vaccineResponse, "patientId"));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineResponse.class, vaccineResponse, "duration"));
            // A null dueDate costs one int, -1, while a set one is written as 1 and then the long.
            // givenDate below follows the same rule.
            if (InjectionUtil.getField(Long.class, VaccineResponse.class, vaccineResponse, "dueDate") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, VaccineResponse.class, vaccineResponse, "dueDate"));
            }
            if (InjectionUtil.getField(Long.class, VaccineResponse.class, vaccineResponse, "givenDate") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, VaccineResponse.class, vaccineResponse, "givenDate"));
            }
            // The enum travels as its name() text and null as a null string, so read can tell the
            // two apart.
            VaccineStatus status = InjectionUtil.getField(VaccineStatus.class, VaccineResponse.class, vaccineResponse, "status");
            parcel.writeString(status == null ? null : status.name());
            parcel.writeString(InjectionUtil.getField(String.class, VaccineResponse.class, vaccineResponse, "vaccineBrandId"));
            // selected is a primitive, so it always has a value and needs no null marker: true is
            // 1 and false is 0.
            parcel.writeInt(InjectionUtil.getField(boolean.class, VaccineResponse.class, vaccineResponse, "selected") ? 1 : 0);
            if (EntityIdAccessor.getId(vaccineResponse) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(vaccineResponse));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public VaccineResponse getParcel() {
        return vaccineResponse;
    }

    public static final Parcelable.Creator<VaccineResponse$$Parcelable> CREATOR = new Creator<VaccineResponse$$Parcelable>() {

        @Override
        public VaccineResponse$$Parcelable[] newArray(int size) {
            return new VaccineResponse$$Parcelable[size];
        }

        @Override
        public VaccineResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new VaccineResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Reads in write's order. Each readInt marker decides whether a long follows, so reading one
     * slot too few or too many shifts every later field.
     */
    public static VaccineResponse read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // For a seen identity, returns the finished object, or throws ParserException if the key
        // is only reserved, which means the object is still being built.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VaccineResponse) reference.get(identity);
        }
        // The object is reserved before its fields are filled, and the written identity is
        // attached at the end.
        int reservation = reference.reserve();
        VaccineResponse vaccineResponse = new VaccineResponse();
        reference.put(reservation, vaccineResponse);
        InjectionUtil.setField(VaccineResponse.class, vaccineResponse, "uniqueId", parcel.readString());
        InjectionUtil.setField(VaccineResponse.class, vaccineResponse, "vaccineId", parcel.readString());
        InjectionUtil.setField(VaccineResponse.class, vaccineResponse, "name", parcel.readString());
        InjectionUtil.setField(VaccineResponse.class, vaccineResponse, "patientId", parcel.readString());
        InjectionUtil.setField(VaccineResponse.class, vaccineResponse, "duration", parcel.readString());
        // Marker -1 leaves dueDate null with no long read; marker 1 is followed by the long value,
        // which becomes dueDate.
        InjectionUtil.setField(VaccineResponse.class, vaccineResponse, "dueDate", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(VaccineResponse.class, vaccineResponse, "givenDate", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        String statusName = parcel.readString();
        // Enum.valueOf turns the name back into the constant, and it throws
        // IllegalArgumentException for a name VaccineStatus does not declare.
        InjectionUtil.setField(VaccineResponse.class, vaccineResponse, "status", statusName == null ? null : Enum.valueOf(VaccineStatus.class, statusName));
        InjectionUtil.setField(VaccineResponse.class, vaccineResponse, "vaccineBrandId", parcel.readString());
        // Only 1 gives true; write emits 1 or 0.
        InjectionUtil.setField(VaccineResponse.class, vaccineResponse, "selected", parcel.readInt() == 1);
        EntityIdAccessor.setId(vaccineResponse, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, vaccineResponse);
        return vaccineResponse;
    }

}
