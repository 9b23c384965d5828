/*
 * Flattens an Achievement into an Android Parcel and rebuilds it from one. write emits an identity
 * key, then the type name, foreign id, year, name and an optional row id, and read consumes the
 * same values in the same order, so the two methods must change together. Both share an
 * IdentityCollection that maps keys to instances, so an Achievement written twice in one pass goes
 * out once and comes back as one shared object.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.AchievementType;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class Achievement$$Parcelable
    implements Parcelable, ParcelWrapper<Achievement>
{

    /**
     * Framework entry point for unparcelling; each call starts a new identity map, so references
     * are shared only within a single parcel.
     */
    public static final Parcelable.Creator<Achievement$$Parcelable> CREATOR = new Parcelable.Creator<Achievement$$Parcelable>() {

        @Override
        public Achievement$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Achievement$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Achievement$$Parcelable[] newArray(int i)
        {
            return new Achievement$$Parcelable[i];
        }

    };

    public Achievement achievement$$0;

    public Achievement$$Parcelable(Achievement achievement)
    {
        achievement$$0 = achievement;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Achievement getParcel()
    {
        return achievement$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(achievement$$0, parcel, i, new IdentityCollection());
    }

    public static Achievement read(Parcel parcel, IdentityCollection parcelreferencemap)
    {
        // The leading int is the identity key from write; a key already in the map means this
        // instance was met earlier in the same parcel.
        int k = parcel.readInt();
        if (parcelreferencemap.containsKey(k))
        {
            // A reserved key belongs to an object still being built, so meeting it again means a
            // reference cycle that cannot be resolved.
            if (parcelreferencemap.isReserved(k))
            {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Achievement)parcelreferencemap.get(k);
            }
        }
        // Registering the empty instance under a reserved slot before its fields are read is what
        // lets a nested read that refers back to it detect the loop.
        int j = parcelreferencemap.reserve();
        Achievement achievement = new Achievement();
        parcelreferencemap.put(j, achievement);
        Object obj;
        // A null name stands for a null achievementType; a name not in AchievementType makes
        // Enum.valueOf throw IllegalArgumentException.
        String typeName = parcel.readString();
        if (typeName == null)
        {
            obj = null;
        } else
        {
            obj = Enum.valueOf(AchievementType.class, typeName);
        }
        InjectionUtil.setField(Achievement.class, achievement, "achievementType", obj);
        achievement.foreignUniqueId = parcel.readString();
        InjectionUtil.setField(Achievement.class, achievement, "year", Integer.valueOf(parcel.readInt()));
        InjectionUtil.setField(Achievement.class, achievement, "achievementName", parcel.readString());
        obj = null;
        // write puts -1 for no id or 1 before the long, and any non-negative marker is read as
        // present.
        if (parcel.readInt() >= 0)
        {
            obj = Long.valueOf(parcel.readLong());
        }
        EntityIdAccessor.setId(achievement, ((Long) (obj)));
        // Stores the finished object under the parcel's own key, so later back-references to k
        // resolve to this instance.
        parcelreferencemap.put(k, achievement);
        return achievement;
    }

    public static void write(Achievement achievement, Parcel parcel, int i, IdentityCollection parcelreferencemap)
    {
        int j = parcelreferencemap.getKey(achievement);
        if (j != -1)
        {
            parcel.writeInt(j);
            return;
        }
        parcel.writeInt(parcelreferencemap.put(achievement));
        AchievementType achievementtype = InjectionUtil.getField(AchievementType.class, Achievement.class, achievement, "achievementType");
        if (achievementtype == null)
        {
            parcel.writeString(null);
        } else
        {
            parcel.writeString(achievementtype.name());
        }
        parcel.writeString(achievement.foreignUniqueId);
        parcel.writeInt(InjectionUtil.getField(int.class, Achievement.class, achievement, "year").intValue());
        parcel.writeString(InjectionUtil.getField(String.class, Achievement.class, achievement, "achievementName"));
        // Example: id 42 writes 1 then 42L, while a null id writes only -1 and no long.
        if (EntityIdAccessor.getId(achievement) == null)
        {
            parcel.writeInt(-1);
            return;
        } else
        {
            parcel.writeInt(1);
            parcel.writeLong(EntityIdAccessor.getId(achievement).longValue());
            return;
        }
    }

}
