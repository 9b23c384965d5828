/*
 * Flattens a BulkSmsCredits record into an Android Parcel and rebuilds it from one, so the record
 * can be carried as a Parcelable. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and hand off to the static write and read. Other wrappers can call write and
 * read with a shared collection, so an instance referenced twice is written once and read back as
 * the same object. Fields are reached by name through InjectionUtil, and the record id through
 * EntityIdAccessor. read must consume values in the order write emits them: identity, updatedTime,
 * creditSpent, four strings, createdTime, creditBalance, id.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

/**
 * Parcel wrapper class for com.pelveren.healthcocoplus.bean.server.BulkSmsCredits.
 */
public class BulkSmsCredits$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.BulkSmsCredits>
{

    /**
     * The wrapped record, set by the constructor and returned unchanged by getParcel.
     */
    public com.pelveren.healthcocoplus.bean.server.BulkSmsCredits bulkSmsCredits;

    public BulkSmsCredits$$Parcelable(com.pelveren.healthcocoplus.bean.server.BulkSmsCredits bulkSmsCredits) 
    {
        this.bulkSmsCredits = bulkSmsCredits;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) 
    {
        write(bulkSmsCredits, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already in identityMap is written as only its existing key, so repeats and
     * reference loops cost one int. Otherwise a new key is registered and written, followed by
     * every field. Nullable boxed numbers use a marker int: -1 for null, or 1 followed by the
     * value. For example, updatedTime null and creditSpent 5 produce -1, then 1, 5.
     */
    public static void write(final BulkSmsCredits bulkSmsCredits, final Parcel parcel, final int flags, final IdentityCollection identityMap) 
    {
        // getKey gives -1 when this instance has not yet been written through this collection.
        int identity = identityMap.getKey(bulkSmsCredits);
        if (identity != -1) 
        {
            parcel.writeInt(identity);
        } 
        else 
        {
            // put registers the instance and returns its new key, which read uses to map later
            // back-references to the same object.
            parcel.writeInt(identityMap.put(bulkSmsCredits));
            if (InjectionUtil.getField(Long.class, BulkSmsCredits.class, bulkSmsCredits, "updatedTime") == null) 
            {
                parcel.writeInt(-1);
            }
             else 
            {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, BulkSmsCredits.class, bulkSmsCredits, "updatedTime").longValue());
            }
            if (InjectionUtil.getField(Integer.class, BulkSmsCredits.class, bulkSmsCredits, "creditSpent") == null) 
            {
                parcel.writeInt(-1);
            }
             else 
            {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, BulkSmsCredits.class, bulkSmsCredits, "creditSpent").intValue());
            }
            // Strings need no marker because Parcel.writeString encodes null itself and readString
            // returns it as null.
            parcel.writeString(InjectionUtil.getField(String.class, BulkSmsCredits.class, bulkSmsCredits, "dateOfTransaction"));
            parcel.writeString(InjectionUtil.getField(String.class, BulkSmsCredits.class, bulkSmsCredits, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, BulkSmsCredits.class, bulkSmsCredits, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, BulkSmsCredits.class, bulkSmsCredits, "locationId"));
            if (InjectionUtil.getField(Long.class, BulkSmsCredits.class, bulkSmsCredits, "createdTime") == null) 
            {
                parcel.writeInt(-1);
            }
             else 
            {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, BulkSmsCredits.class, bulkSmsCredits, "createdTime").longValue());
            }
            if (InjectionUtil.getField(Integer.class, BulkSmsCredits.class, bulkSmsCredits, "creditBalance") == null) 
            {
                parcel.writeInt(-1);
            }
             else 
            {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, BulkSmsCredits.class, bulkSmsCredits, "creditBalance").intValue());
            }
            // The id is written last, behind the same -1/1 marker, so a record that was never
            // saved still round-trips with a null id.
            if (EntityIdAccessor.getId(bulkSmsCredits) == null) 
            {
                parcel.writeInt(-1);
            } 
            else 
            {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(bulkSmsCredits).longValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.BulkSmsCredits getParcel() {
        return bulkSmsCredits;
    }

    /**
     * Android looks up this field by the name CREATOR to unmarshal the wrapper. Each
     * createFromParcel call starts an empty IdentityCollection, so shared references resolve only
     * within that one read.
     */
    public static final Parcelable.Creator<BulkSmsCredits$$Parcelable> CREATOR = new Parcelable.Creator<BulkSmsCredits$$Parcelable>() {
        @Override
        public BulkSmsCredits$$Parcelable createFromParcel(Parcel parcel) {
            return new BulkSmsCredits$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BulkSmsCredits$$Parcelable[] newArray(int size) {
            return new BulkSmsCredits$$Parcelable[size];
        }
    };

    /**
     * The identity int is read first. A key already in the map returns the earlier instance. If
     * that key is still only reserved, the instance is still being built, which means a loop that
     * cannot be resolved, so ParserException is thrown.
     */
    public static BulkSmsCredits read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((BulkSmsCredits) identityMap.get(identity));
        }
        // Reserve an id first so that nested references resolve while this instance is being built
        int reservation = identityMap.reserve();
        // The record is created empty and filled field by field through InjectionUtil.setField, so
        // its setters never run during unmarshalling.
        com.pelveren.healthcocoplus.bean.server.BulkSmsCredits bulkSmsCredits = new BulkSmsCredits();
        identityMap.put(reservation, bulkSmsCredits);
        Long updatedTime = null;
        Integer creditSpent = null;
        Integer creditBalance = null;
        Long createdTime = null;
        // Any marker of 0 or more means a long follows. A -1 skips the read and leaves updatedTime
        // null, which keeps the stream aligned with write.
        if (parcel.readInt() >= 0) {
            updatedTime = parcel.readLong();
        }
        InjectionUtil.setField(BulkSmsCredits.class, bulkSmsCredits, "updatedTime", updatedTime);
        if (parcel.readInt() >= 0) {
            creditSpent = parcel.readInt();
        }
        InjectionUtil.setField(BulkSmsCredits.class, bulkSmsCredits, "creditSpent", creditSpent);
        // These four readString calls must stay in the same order as the writeString calls in
        // write, or each string lands in the wrong field.
        InjectionUtil.setField(BulkSmsCredits.class, bulkSmsCredits, "dateOfTransaction", parcel.readString());
        InjectionUtil.setField(BulkSmsCredits.class, bulkSmsCredits, "doctorId", parcel.readString());
        InjectionUtil.setField(BulkSmsCredits.class, bulkSmsCredits, "hospitalId", parcel.readString());
        InjectionUtil.setField(BulkSmsCredits.class, bulkSmsCredits, "locationId", parcel.readString());
        if (parcel.readInt() >= 0) {
            createdTime = parcel.readLong();
        }
        InjectionUtil.setField(BulkSmsCredits.class, bulkSmsCredits, "createdTime", createdTime);
        if (parcel.readInt() >= 0) {
            creditBalance = parcel.readInt();
        }
        InjectionUtil.setField(BulkSmsCredits.class, bulkSmsCredits, "creditBalance", creditBalance);
        // The ternary reads the marker first and the long only when present, consuming exactly
        // what write emitted for the id.
        EntityIdAccessor.setId(bulkSmsCredits, (parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : ((Long) null)));
        // The instance is also stored under the key read from the parcel, so later back-references
        // carrying that key return this object.
        identityMap.put(identity, bulkSmsCredits);
        return bulkSmsCredits;
    }
}
