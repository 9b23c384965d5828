/*
 * Flattens a Reference into an Android Parcel and rebuilds it. write lays out an identity key,
 * five strings, then createdTime, updatedTime and discarded each behind a null marker, then the
 * record id; read takes them back in that same order. An IdentityCollection shared through one
 * pass lets an instance met twice travel once and return as the same object.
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
 * Parcelable wrapper for Reference. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Reference$$Parcelable
    implements Parcelable, ParcelWrapper<Reference>
{

    public Reference referenceBean;

    public Reference$$Parcelable(Reference referenceBean) {
        this.referenceBean = referenceBean;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write, matching the new one createFromParcel
        // makes for read, keeps the keys on both sides in step.
        write(referenceBean, parcel, flags, new IdentityCollection());
    }

    public static void write(Reference referenceBean, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an instance not yet written in this pass; a known instance is
        // written as its key alone.
        int identity = reference.getKey(referenceBean);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put returns the new key, which is written before the fields so read can register the
            // object under it.
            parcel.writeInt(reference.put(referenceBean));
            parcel.writeString(InjectionUtil.getField(String.class, Reference.class, referenceBean, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, Reference.class, referenceBean, "reference"));
            parcel.writeString(InjectionUtil.getField(String.class, Reference.class, referenceBean, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, Reference.class, referenceBean, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, Reference.class, referenceBean, "hospitalId"));
            // A nullable value writes -1 for null, or 1 then the value. For example, a createdTime
            // of 1000 writes 1, then 1000L.
            if (InjectionUtil.getField(Long.class, Reference.class, referenceBean, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Reference.class, referenceBean, "createdTime"));
            }
            if (InjectionUtil.getField(Long.class, Reference.class, referenceBean, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Reference.class, referenceBean, "updatedTime"));
            }
            if (InjectionUtil.getField(Boolean.class, Reference.class, referenceBean, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, Reference.class, referenceBean, "discarded") ? 1 : 0);
            }
            if (EntityIdAccessor.getId(referenceBean) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(referenceBean));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Reference getParcel() {
        return referenceBean;
    }

    public static final Parcelable.Creator<Reference$$Parcelable> CREATOR = new Creator<Reference$$Parcelable>() {

        @Override
        public Reference$$Parcelable[] newArray(int size) {
            return new Reference$$Parcelable[size];
        }

        @Override
        public Reference$$Parcelable createFromParcel(Parcel parcel) {
            return new Reference$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Reads one Reference from the parcel's current position, which must hold what write wrote. A
     * key already known returns the stored instance with no fields read.
     */
    public static Reference read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            // A key holding only a reservation has no placed instance yet, so reading stops with
            // ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Reference) reference.get(identity);
        }
        int reservation = reference.reserve();
        Reference referenceBean = new Reference();
        // The new object replaces its reservation before the fields are read, so any nested lookup
        // of it finds a real instance.
        reference.put(reservation, referenceBean);
        InjectionUtil.setField(Reference.class, referenceBean, "uniqueId", parcel.readString());
        InjectionUtil.setField(Reference.class, referenceBean, "reference", parcel.readString());
        InjectionUtil.setField(Reference.class, referenceBean, "doctorId", parcel.readString());
        InjectionUtil.setField(Reference.class, referenceBean, "locationId", parcel.readString());
        InjectionUtil.setField(Reference.class, referenceBean, "hospitalId", parcel.readString());
        // The marker readInt is evaluated before readLong, matching write. A negative marker means
        // null, and no long follows.
        InjectionUtil.setField(Reference.class, referenceBean, "createdTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(Reference.class, referenceBean, "updatedTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(Reference.class, referenceBean, "discarded", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        EntityIdAccessor.setId(referenceBean, parcel.readInt() < 0 ? null : parcel.readLong());
        // The object is registered under the key from the parcel, so later back-references with
        // that key return this object.
        reference.put(identity, referenceBean);
        return referenceBean;
    }

}
