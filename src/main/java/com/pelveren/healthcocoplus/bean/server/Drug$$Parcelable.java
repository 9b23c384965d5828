/*
 * Copies a Drug into an Android Parcel and back, getting and setting its private fields by name
 * through InjectionUtil. writeToParcel and the CREATOR each start a new IdentityCollection and
 * pass it to the static write and read. Those pass the same collection on to the DrugType and
 * GenericName wrappers, so an object reached twice is written once and read back as one shared
 * instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for Drug. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Drug$$Parcelable
    implements Parcelable, ParcelWrapper<Drug>
{

    public Drug drug;

    public Drug$$Parcelable(Drug drug) {
        this.drug = drug;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(drug, parcel, flags, new IdentityCollection());
    }

    public static void write(Drug drug, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an object not yet written to this parcel. Otherwise only its key
        // goes out, and read resolves that key from its own map instead of rebuilding the object.
        int identity = reference.getKey(drug);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the drug and returns its new key, which goes ahead of the fields so
            // that read can file the rebuilt drug under the same number.
            parcel.writeInt(reference.put(drug));
            parcel.writeString(InjectionUtil.getField(String.class, Drug.class, drug, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, Drug.class, drug, "drugName"));
            parcel.writeString(InjectionUtil.getField(String.class, Drug.class, drug, "drugCode"));
            DrugType$$Parcelable.write(InjectionUtil.getField(DrugType.class, Drug.class, drug, "drugType"), parcel, flags, reference);
            List<GenericName> genericNamesList = InjectionUtil.getField(new InjectionUtil.GenericType<List<GenericName>>(), Drug.class, drug, "genericNames");
            // -1 stands for a null list, so an empty list writes 0 and comes back as an empty
            // list, not null. Two names write 2 followed by two GenericName blocks.
            if (genericNamesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(genericNamesList.size());
                for (GenericName item : genericNamesList) {
                    GenericName$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // A nullable Boolean takes a presence int and then 1 or 0: FALSE writes 1, 0, while
            // null writes only -1.
            if (InjectionUtil.getField(Boolean.class, Drug.class, drug, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, Drug.class, drug, "discarded") ? 1 : 0);
            }
            if (EntityIdAccessor.getId(drug) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(drug));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Drug getParcel() {
        return drug;
    }

    public static final Parcelable.Creator<Drug$$Parcelable> CREATOR = new Creator<Drug$$Parcelable>() {

        @Override
        public Drug$$Parcelable[] newArray(int size) {
            return new Drug$$Parcelable[size];
        }

        @Override
        public Drug$$Parcelable createFromParcel(Parcel parcel) {
            return new Drug$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static Drug read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Drug) reference.get(identity);
        }
        // The new drug is filed under a reserved key before any field is read, so a nested read
        // that points back to it receives this instance.
        int reservation = reference.reserve();
        Drug drug = new Drug();
        reference.put(reservation, drug);
        InjectionUtil.setField(Drug.class, drug, "uniqueId", parcel.readString());
        InjectionUtil.setField(Drug.class, drug, "drugName", parcel.readString());
        InjectionUtil.setField(Drug.class, drug, "drugCode", parcel.readString());
        InjectionUtil.setField(Drug.class, drug, "drugType", DrugType$$Parcelable.read(parcel, reference));
        int genericNamesCount = parcel.readInt();
        ArrayList<GenericName> genericNamesList = null;
        if (genericNamesCount >= 0) {
            genericNamesList = new ArrayList<GenericName>(genericNamesCount);
            for (int i = 0; i < genericNamesCount; i++) {
                genericNamesList.add(GenericName$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(Drug.class, drug, "genericNames", genericNamesList);
        // The presence int is read first, and the value int only when the presence int is not
        // negative, mirroring write. Reading both every time would shift each later value by one
        // int.
        InjectionUtil.setField(Drug.class, drug, "discarded", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        EntityIdAccessor.setId(drug, parcel.readInt() < 0 ? null : parcel.readLong());
        // Filing the drug under the writer's key lets later back-references in the same parcel
        // resolve to this instance.
        reference.put(identity, drug);
        return drug;
    }

}
