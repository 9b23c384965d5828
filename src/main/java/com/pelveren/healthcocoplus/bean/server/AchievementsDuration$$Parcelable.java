/*
 * Parcels and unparcels an AchievementsDuration with an identity-key scheme: a key, then the
 * nested duration unit, the value string and an optional row id. The unit is handed to
 * DrugDurationUnit$$Parcelable with the same identity map, so the nested object shares the key
 * space of the enclosing parcel. read must consume fields in exactly the order write emits them.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class AchievementsDuration$$Parcelable
    implements Parcelable, ParcelWrapper<AchievementsDuration>
{

    public static final Parcelable.Creator<AchievementsDuration$$Parcelable> CREATOR = new Parcelable.Creator<AchievementsDuration$$Parcelable>() {

        @Override
        public AchievementsDuration$$Parcelable createFromParcel(Parcel parcel)
        {
            return new AchievementsDuration$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AchievementsDuration$$Parcelable[] newArray(int i)
        {
            return new AchievementsDuration$$Parcelable[i];
        }

    };

    public AchievementsDuration achievementsDuration$$0;

    public AchievementsDuration$$Parcelable(AchievementsDuration achievementsduration)
    {
        achievementsDuration$$0 = achievementsduration;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public AchievementsDuration getParcel()
    {
        return achievementsDuration$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(achievementsDuration$$0, parcel, i, new IdentityCollection());
    }

    public static AchievementsDuration read(Parcel parcel, IdentityCollection parcelreferencemap)
    {
        // A known, non-reserved key returns the instance already read in this parcel; a reserved
        // key means that instance is still under construction.
        int k = parcel.readInt();
        if (parcelreferencemap.containsKey(k))
        {
            if (parcelreferencemap.isReserved(k))
            {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (AchievementsDuration)parcelreferencemap.get(k);
            }
        }
        // Reserving and storing before the nested unit is read lets a reference back to this
        // duration be recognised as a loop.
        int j = parcelreferencemap.reserve();
        AchievementsDuration achievementsduration = new AchievementsDuration();
        parcelreferencemap.put(j, achievementsduration);
        // The unit is read before value because write emits it first.
        InjectionUtil.setField(AchievementsDuration.class, achievementsduration, "durationUnit", DrugDurationUnit$$Parcelable.read(parcel, parcelreferencemap));
        InjectionUtil.setField(AchievementsDuration.class, achievementsduration, "value", parcel.readString());
        // A non-negative marker means a long id follows; -1 means the id stays null.
        EntityIdAccessor.setId(achievementsduration, parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : null);
        parcelreferencemap.put(k, achievementsduration);
        return achievementsduration;
    }

    public static void write(AchievementsDuration achievementsduration, Parcel parcel, int i, IdentityCollection parcelreferencemap)
    {
        // -1 means not yet written in this pass; any other key is written alone as a
        // back-reference and the fields are skipped.
        int j = parcelreferencemap.getKey(achievementsduration);
        if (j != -1)
        {
            parcel.writeInt(j);
            return;
        }
        parcel.writeInt(parcelreferencemap.put(achievementsduration));
        // The unit's own key and fields land inline here in the stream, written with the same map
        // and flags.
        DrugDurationUnit$$Parcelable.write(InjectionUtil.getField(DrugDurationUnit.class, AchievementsDuration.class, achievementsduration, "durationUnit"), parcel, i, parcelreferencemap);
        parcel.writeString(InjectionUtil.getField(String.class, AchievementsDuration.class, achievementsduration, "value"));
        if (EntityIdAccessor.getId(achievementsduration) == null)
        {
            parcel.writeInt(-1);
            return;
        } else
        {
            parcel.writeInt(1);
            parcel.writeLong(EntityIdAccessor.getId(achievementsduration).longValue());
            return;
        }
    }

}
