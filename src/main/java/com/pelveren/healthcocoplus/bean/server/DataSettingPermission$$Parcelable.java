/*
 * Carries a DataSettingPermission through an Android Parcel, writing its dynamic field, doctor id
 * and record id in a fixed order and reading them back the same way. Write and read share one
 * IdentityCollection per pass, begun fresh by the CREATOR and by writeToParcel. Each object is
 * preceded by an integer identity, so a repeated object is sent as its key alone and read back as
 * the instance already built. The nested DataDynamicField goes through its own wrapper with that
 * same collection.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class DataSettingPermission$$Parcelable implements Parcelable, ParcelWrapper<DataSettingPermission>
{
    public static final Parcelable.Creator<DataSettingPermission$$Parcelable> CREATOR;
    public DataSettingPermission dataSettingPermission$$0;
    
    static {
        CREATOR = new Parcelable.Creator<DataSettingPermission$$Parcelable>() {
            public DataSettingPermission$$Parcelable createFromParcel(final Parcel parcel) {
                return new DataSettingPermission$$Parcelable(read(parcel, new IdentityCollection()));
            }
            
            public DataSettingPermission$$Parcelable[] newArray(final int size) {
                return new DataSettingPermission$$Parcelable[size];
            }
        };
    }
    
    public DataSettingPermission$$Parcelable(final DataSettingPermission dataSettingPermission$$0) {
        this.dataSettingPermission$$0 = dataSettingPermission$$0;
    }
    
    /**
     * Values must be consumed in exactly the order write produced them: identity, dynamic field,
     * doctor id, id flag, then the id itself; any mismatch shifts every later read.
     */
    public static DataSettingPermission read(final Parcel parcel, final IdentityCollection parcelReferenceMap) {
        final int identity = parcel.readInt();
        // An identity seen before is returned as is; one still reserved means a construction loop
        if (parcelReferenceMap.containsKey(identity)) {
            if (parcelReferenceMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DataSettingPermission) parcelReferenceMap.get(identity);
        }
        else {
            // A slot is reserved and filled with the fresh instance before any nested read, so the
            // collection already holds an entry for it while its fields are read.
            final int reservedIdentity = parcelReferenceMap.reserve();
            final DataSettingPermission dataSettingPermission = new DataSettingPermission();
            parcelReferenceMap.put(reservedIdentity, (Object)dataSettingPermission);
            InjectionUtil.setField(DataSettingPermission.class, (Object)dataSettingPermission, "dataDynamicField", DataDynamicField$$Parcelable.read(parcel, parcelReferenceMap));
            InjectionUtil.setField(DataSettingPermission.class, (Object)dataSettingPermission, "doctorId", (Object)parcel.readString());
            // A negative flag means write stored no id, so the long is read only for a
            // non-negative flag, matching write's -1 or 1 marker.
            EntityIdAccessor.setId(dataSettingPermission, (parcel.readInt() < 0) ? null : Long.valueOf(parcel.readLong()));
            parcelReferenceMap.put(identity, (Object)dataSettingPermission);
            return dataSettingPermission;
        }
    }
    
    public static void write(final DataSettingPermission dataSettingPermission, final Parcel parcel, final int flags, final IdentityCollection parcelReferenceMap) {
        // getKey gives -1 for an object not yet written in this pass; when the same instance is
        // written twice, the second time emits only its earlier key.
        final int existingKey = parcelReferenceMap.getKey(dataSettingPermission);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        }
        else {
            parcel.writeInt(parcelReferenceMap.put((Object)dataSettingPermission));
            DataDynamicField$$Parcelable.write(InjectionUtil.getField(DataDynamicField.class, DataSettingPermission.class, (Object)dataSettingPermission, "dataDynamicField"), parcel, flags, parcelReferenceMap);
            parcel.writeString((String)InjectionUtil.getField(String.class, DataSettingPermission.class, (Object)dataSettingPermission, "doctorId"));
            // A null id is written as the single int -1, a set id as 1 followed by the long, so
            // read takes one or two values.
            if (EntityIdAccessor.getId(dataSettingPermission) == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeLong((long)EntityIdAccessor.getId(dataSettingPermission));
            }
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    public DataSettingPermission getParcel() {
        return this.dataSettingPermission$$0;
    }
    
    public void writeToParcel(final Parcel parcel, final int flags) {
        write(this.dataSettingPermission$$0, parcel, flags, new IdentityCollection());
    }
}
