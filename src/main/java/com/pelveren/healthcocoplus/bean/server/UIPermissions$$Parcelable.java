/*
 * Flattens a UIPermissions into an Android Parcel and rebuilds it, so the object can be passed
 * wherever a Parcelable is accepted. write sends an identity number, then the four permission
 * lists in field order, then a flag and the record id. Each list is sent as a size or -1, followed
 * by its strings. read consumes exactly that sequence, so any field added, removed or reordered
 * must change both methods together. One IdentityCollection is shared through a whole write or
 * read; it maps objects to numbers, so an object met twice is sent once and referenced after that.
 * Fields are reached by name through InjectionUtil, so a rename in UIPermissions must be mirrored
 * in the strings here.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for UIPermissions. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class UIPermissions$$Parcelable
    implements Parcelable, ParcelWrapper<UIPermissions>
{

    /**
     * The wrapped instance. getParcel hands it back after createFromParcel rebuilds it.
     */
    public UIPermissions uIPermissions;

    public UIPermissions$$Parcelable(UIPermissions uIPermissions) {
        this.uIPermissions = uIPermissions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh identity map, so numbering begins anew for every
        // parcel. createFromParcel likewise starts read from an empty map.
        write(uIPermissions, parcel, flags, new IdentityCollection());
    }

    public static void write(UIPermissions uIPermissions, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an object not yet written in this pass. For a known object only its
        // number goes out, and read returns the instance it already built for that number.
        int identity = reference.getKey(uIPermissions);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new number. That number is written before
            // the fields so read can record the object under it.
            parcel.writeInt(reference.put(uIPermissions));
            List<String> clinicalNotesPermissions = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), UIPermissions.class, uIPermissions, "clinicalNotesPermissions");
            // A size of -1 marks null, which is distinct from an empty list. Null gives -1; []
            // gives 0 with no strings; ["a","b"] gives 2, "a", "b".
            if (clinicalNotesPermissions == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(clinicalNotesPermissions.size());
                for (String item : clinicalNotesPermissions) {
                    parcel.writeString(item);
                }
            }
            List<String> prescriptionPermissions = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), UIPermissions.class, uIPermissions, "prescriptionPermissions");
            if (prescriptionPermissions == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(prescriptionPermissions.size());
                for (String item : prescriptionPermissions) {
                    parcel.writeString(item);
                }
            }
            List<String> dischargeSummaryPermissions = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), UIPermissions.class, uIPermissions, "dischargeSummaryPermissions");
            if (dischargeSummaryPermissions == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(dischargeSummaryPermissions.size());
                for (String item : dischargeSummaryPermissions) {
                    parcel.writeString(item);
                }
            }
            List<String> tabPermissions = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), UIPermissions.class, uIPermissions, "tabPermissions");
            if (tabPermissions == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(tabPermissions.size());
                for (String item : tabPermissions) {
                    parcel.writeString(item);
                }
            }
            // The record id is sent as a flag plus a long. A record that was never saved, whose id
            // is null, therefore comes back as null rather than 0.
            if (EntityIdAccessor.getId(uIPermissions) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(uIPermissions));
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are placed in the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public UIPermissions getParcel() {
        return uIPermissions;
    }

    public static final Parcelable.Creator<UIPermissions$$Parcelable> CREATOR = new Creator<UIPermissions$$Parcelable>() {

        @Override
        public UIPermissions$$Parcelable[] newArray(int size) {
            return new UIPermissions$$Parcelable[size];
        }

        @Override
        public UIPermissions$$Parcelable createFromParcel(Parcel parcel) {
            return new UIPermissions$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static UIPermissions read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A number already in the map means this object was read earlier in the same parcel.
        // Returning it keeps shared references shared.
        if (reference.containsKey(identity)) {
            // A reserved number belongs to an object that is still being built. A reference back
            // to it here is a loop the reader can't resolve.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UIPermissions) reference.get(identity);
        }
        // The empty instance is registered under a reserved key before any field is read. It is
        // registered under the parcel's own number only after all fields are set.
        int reservation = reference.reserve();
        UIPermissions uIPermissions = new UIPermissions();
        reference.put(reservation, uIPermissions);
        int clinicalNotesPermissionsSize = parcel.readInt();
        List<String> clinicalNotesPermissions = null;
        // A negative size restores null. Otherwise the list is presized and filled with exactly
        // that many strings, which keeps the parcel position in step with write.
        if (clinicalNotesPermissionsSize >= 0) {
            clinicalNotesPermissions = new ArrayList<>(clinicalNotesPermissionsSize);
            for (int i = 0; i < clinicalNotesPermissionsSize; i++) {
                clinicalNotesPermissions.add(parcel.readString());
            }
        }
        InjectionUtil.setField(UIPermissions.class, uIPermissions, "clinicalNotesPermissions", clinicalNotesPermissions);
        int prescriptionPermissionsSize = parcel.readInt();
        List<String> prescriptionPermissions = null;
        if (prescriptionPermissionsSize >= 0) {
            prescriptionPermissions = new ArrayList<>(prescriptionPermissionsSize);
            for (int i = 0; i < prescriptionPermissionsSize; i++) {
                prescriptionPermissions.add(parcel.readString());
            }
        }
        InjectionUtil.setField(UIPermissions.class, uIPermissions, "prescriptionPermissions", prescriptionPermissions);
        int dischargeSummaryPermissionsSize = parcel.readInt();
        List<String> dischargeSummaryPermissions = null;
        if (dischargeSummaryPermissionsSize >= 0) {
            dischargeSummaryPermissions = new ArrayList<>(dischargeSummaryPermissionsSize);
            for (int i = 0; i < dischargeSummaryPermissionsSize; i++) {
                dischargeSummaryPermissions.add(parcel.readString());
            }
        }
        InjectionUtil.setField(UIPermissions.class, uIPermissions, "dischargeSummaryPermissions", dischargeSummaryPermissions);
        int tabPermissionsSize = parcel.readInt();
        List<String> tabPermissions = null;
        if (tabPermissionsSize >= 0) {
            tabPermissions = new ArrayList<>(tabPermissionsSize);
            for (int i = 0; i < tabPermissionsSize; i++) {
                tabPermissions.add(parcel.readString());
            }
        }
        InjectionUtil.setField(UIPermissions.class, uIPermissions, "tabPermissions", tabPermissions);
        // The flag is read first, and the long only when the flag isn't negative, matching the two
        // shapes write produces.
        EntityIdAccessor.setId(uIPermissions, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, uIPermissions);
        return uIPermissions;
    }

}
