/*
 * Writes a BabyAchievementsResponse into an Android Parcel and reads it back. The record holds
 * uniqueId, patientId, doctorId and achievement as strings, achievementDate behind a null flag,
 * the duration through AchievementsDuration$$Parcelable, the note, and last the entity id. The
 * duration shares this call's IdentityCollection, so keys for it and for the response come from
 * one map, and an AchievementsDuration reached twice in a parcel is written once. write and read
 * must stay in the same order; a field added to one side only shifts every later value.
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
 * Parcelable wrapper for BabyAchievementsResponse. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class BabyAchievementsResponse$$Parcelable
    implements Parcelable, ParcelWrapper<BabyAchievementsResponse>
{

    public BabyAchievementsResponse babyAchievementsResponse;

    public BabyAchievementsResponse$$Parcelable(BabyAchievementsResponse babyAchievementsResponse) {
        this.babyAchievementsResponse = babyAchievementsResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // One new collection per top-level write; the same collection is then passed down to the
        // nested duration write.
        write(babyAchievementsResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(BabyAchievementsResponse babyAchievementsResponse, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(babyAchievementsResponse);
        // An already written response is emitted as its key alone, and the reader returns the
        // instance it built for that key.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(babyAchievementsResponse));
            parcel.writeString(InjectionUtil.getField(String.class, BabyAchievementsResponse.class, babyAchievementsResponse, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, BabyAchievementsResponse.class, babyAchievementsResponse, "patientId"));
            parcel.writeString(InjectionUtil.getField(String.class, BabyAchievementsResponse.class, babyAchievementsResponse, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, BabyAchievementsResponse.class, babyAchievementsResponse, "achievement"));
            // achievementDate is a boxed Long, so it goes out as -1 when null, or as 1 followed by
            // the long. For example, a date of 0 is written as 1 then 0, which stays
            // distinguishable from null.
            if (InjectionUtil.getField(Long.class, BabyAchievementsResponse.class, babyAchievementsResponse, "achievementDate") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, BabyAchievementsResponse.class, babyAchievementsResponse, "achievementDate"));
            }
            // The duration is written in place between the date and the note, with the same flags
            // and reference, so its own key and fields sit inside this record.
            AchievementsDuration$$Parcelable.write(InjectionUtil.getField(AchievementsDuration.class, BabyAchievementsResponse.class, babyAchievementsResponse, "duration"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, BabyAchievementsResponse.class, babyAchievementsResponse, "note"));
            // The entity id, last in the record, uses the same flag scheme as the date: -1 for
            // null, or 1 followed by the long.
            if (EntityIdAccessor.getId(babyAchievementsResponse) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(babyAchievementsResponse));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BabyAchievementsResponse getParcel() {
        return babyAchievementsResponse;
    }

    public static final Parcelable.Creator<BabyAchievementsResponse$$Parcelable> CREATOR = new Creator<BabyAchievementsResponse$$Parcelable>() {

        @Override
        public BabyAchievementsResponse$$Parcelable[] newArray(int size) {
            return new BabyAchievementsResponse$$Parcelable[size];
        }

        @Override
        public BabyAchievementsResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new BabyAchievementsResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static BabyAchievementsResponse read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BabyAchievementsResponse) reference.get(identity);
        }
        // The instance is registered under a reservation before any field is read, so the nested
        // duration read already runs with this response registered.
        int reservation = reference.reserve();
        BabyAchievementsResponse babyAchievementsResponse = new BabyAchievementsResponse();
        reference.put(reservation, babyAchievementsResponse);
        InjectionUtil.setField(BabyAchievementsResponse.class, babyAchievementsResponse, "uniqueId", parcel.readString());
        InjectionUtil.setField(BabyAchievementsResponse.class, babyAchievementsResponse, "patientId", parcel.readString());
        InjectionUtil.setField(BabyAchievementsResponse.class, babyAchievementsResponse, "doctorId", parcel.readString());
        InjectionUtil.setField(BabyAchievementsResponse.class, babyAchievementsResponse, "achievement", parcel.readString());
        // The flag is read first, and the long only when the flag is not negative. Java evaluates
        // the condition before either branch, so the reads match the write order.
        InjectionUtil.setField(BabyAchievementsResponse.class, babyAchievementsResponse, "achievementDate", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(BabyAchievementsResponse.class, babyAchievementsResponse, "duration", AchievementsDuration$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(BabyAchievementsResponse.class, babyAchievementsResponse, "note", parcel.readString());
        EntityIdAccessor.setId(babyAchievementsResponse, parcel.readInt() < 0 ? null : parcel.readLong());
        // Once all fields are read, the response is mapped under the parcel's key, so later
        // references to that key resolve to this instance.
        reference.put(identity, babyAchievementsResponse);
        return babyAchievementsResponse;
    }

}
