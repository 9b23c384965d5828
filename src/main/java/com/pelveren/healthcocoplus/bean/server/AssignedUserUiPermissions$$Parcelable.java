/*
 * Flattens an AssignedUserUiPermissions record into an Android Parcel and rebuilds it from one, in
 * the Parceler wrapper style. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * pass it to the static write and read. write emits an identity key, then the permission lists,
 * their string forms, doctorId and the record id in one fixed sequence, and read consumes them in
 * exactly that sequence, so any change on one side must be mirrored on the other. Lists and
 * doctorId are reached by field name through InjectionUtil, while the string forms go through the
 * plain accessors. A -1 marker keeps null lists and a null id distinct from empty ones.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import unnamed.EntityIdAccessor;

/**
 * Wraps one instance so it can go wherever a Parcelable is accepted, and getParcel hands that same
 * reference back.
 */
public class AssignedUserUiPermissions$$Parcelable implements Parcelable, ParcelWrapper<AssignedUserUiPermissions> {

    /**
     * The instance that writeToParcel serialises, set by the constructor or by CREATOR after
     * reading.
     */
    public AssignedUserUiPermissions permissions;

    public AssignedUserUiPermissions$$Parcelable(AssignedUserUiPermissions permissions) {
        this.permissions = permissions;
    }

    /**
     * Writes value into dest, and map records the instances already written to this parcel so that
     * a repeated reference costs a single int; flags is not consulted.
     */
    public static void write(final AssignedUserUiPermissions value, Parcel dest, int flags, IdentityCollection map) {
        int existingId = map.getKey(value);
        // an instance written before is stored by its reference id only
        if (existingId != -1) {
            dest.writeInt(existingId);
            return;
        }
        // A first occurrence gets a new key from map.put, written ahead of the fields so that read
        // can register the rebuilt object under it.
        dest.writeInt(map.put(value));
        // The list is fetched by field name through InjectionUtil.getField, not through getPrescriptionPermissions.
        // The getter's null-to-empty step does not apply, so a null list stays null.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "prescriptionPermissions") == null) {
            // -1 marks a null list, while an empty list writes 0 and reads back as an empty list
            // rather than null.
            dest.writeInt(-1);
        } else {
            // A size prefix comes first and then each entry, so ["a","b"] becomes 2, "a", "b".
            dest.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "prescriptionPermissions").size());
            for (String entry : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "prescriptionPermissions")) {
                dest.writeString(entry);
            }
        }
        // The prescription string sits between the prescription list and the clinicalNotes list,
        // which is not field order, and read relies on this exact position.
        dest.writeString(value.getPrescriptionPermissionsString());
        if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "clinicalNotesPermissions") == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "clinicalNotesPermissions").size());
            for (String entry : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "clinicalNotesPermissions")) {
                dest.writeString(entry);
            }
        }
        if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "dischargeSummaryPermissions") == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "dischargeSummaryPermissions").size());
            for (String entry : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "dischargeSummaryPermissions")) {
                dest.writeString(entry);
            }
        }
        if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "tabPermissions") == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "tabPermissions").size());
            for (String entry : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "tabPermissions")) {
                dest.writeString(entry);
            }
        }
        // The clinicalNotes string comes only after the tab list, not beside its own list, and
        // read calls setClinicalNotesPermissionsString at the same point.
        dest.writeString(value.getClinicalNotesPermissionsString());
        if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "profilePermissions") == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "profilePermissions").size());
            for (String entry : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "profilePermissions")) {
                dest.writeString(entry);
            }
        }
        dest.writeString(value.getProfilePermissionsString());
        // doctorId needs no marker because Parcel.writeString accepts null and readString returns
        // it as null.
        dest.writeString(InjectionUtil.getField(String.class, AssignedUserUiPermissions.class, value, "doctorId"));
        if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "patientVisitPermissions") == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "patientVisitPermissions").size());
            for (String entry : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), AssignedUserUiPermissions.class, value, "patientVisitPermissions")) {
                dest.writeString(entry);
            }
        }
        dest.writeString(value.getPatientVisitPermissionsString());
        dest.writeString(value.getTabPermissionsString());
        dest.writeString(value.getDischargeSummaryPermissionsString());
        // The record id has its own presence flag: an id of 42 writes 1 and then 42L, and a null
        // id writes only -1.
        if (EntityIdAccessor.getId(value) == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(EntityIdAccessor.getId(value));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new IdentityCollection per call limits reference sharing to this single parcel.
        write(permissions, dest, flags, new IdentityCollection());
    }

    public static final Creator<AssignedUserUiPermissions$$Parcelable> CREATOR = new Creator<AssignedUserUiPermissions$$Parcelable>() {
        @Override
        public AssignedUserUiPermissions$$Parcelable createFromParcel(Parcel source) {
            // Reading also starts with an empty IdentityCollection, so keys from the stream only
            // match instances rebuilt within this parcel.
            return new AssignedUserUiPermissions$$Parcelable(read(source, new IdentityCollection()));
        }

        @Override
        public AssignedUserUiPermissions$$Parcelable[] newArray(int size) {
            return new AssignedUserUiPermissions$$Parcelable[size];
        }
    };

    /**
     * Rebuilds one record from in, consuming exactly the sequence write produced, while map holds
     * the instances already rebuilt from this parcel.
     */
    public static AssignedUserUiPermissions read(Parcel in, IdentityCollection map) {
        int existingId = in.readInt();
        // A key already in map means the instance appeared earlier. A reserved key points back to
        // an object still under construction and is rejected; otherwise the shared instance is
        // returned without reading any further.
        if (map.containsKey(existingId)) {
            if (map.isReserved(existingId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot " +
                        "continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AssignedUserUiPermissions) map.get(existingId);
        }
        // The new instance is registered under a reserved key before its fields are read, and
        // under the stream's key once done, so later references in the same parcel resolve to this
        // object.
        int id4 = map.reserve();
        final AssignedUserUiPermissions value = new AssignedUserUiPermissions();
        map.put(id4, value);
        int _size = in.readInt();
        List<String> _val;
        // A negative size restores null, and a size of 0 yields an empty ArrayList.
        if (_size < 0) {
            _val = null;
        } else {
            _val = new ArrayList<>(_size);
            for (int _i = 0; _i < _size; _i++) {
                String _item;
                _item = in.readString();
                _val.add(_item);
            }
        }
        // setField assigns the field directly, so a restored null stays null instead of becoming
        // the empty list that getPrescriptionPermissions would create.
        InjectionUtil.setField(AssignedUserUiPermissions.class, value, "prescriptionPermissions", _val);
        value.setPrescriptionPermissionsString(in.readString());
        int _size1 = in.readInt();
        List<String> _val1;
        if (_size1 < 0) {
            _val1 = null;
        } else {
            _val1 = new ArrayList<>(_size1);
            for (int _i1 = 0; _i1 < _size1; _i1++) {
                String _item1;
                _item1 = in.readString();
                _val1.add(_item1);
            }
        }
        InjectionUtil.setField(AssignedUserUiPermissions.class, value, "clinicalNotesPermissions", _val1);
        int _size2 = in.readInt();
        List<String> _val2;
        if (_size2 < 0) {
            _val2 = null;
        } else {
            _val2 = new ArrayList<>(_size2);
            for (int _i2 = 0; _i2 < _size2; _i2++) {
                String _item2;
                _item2 = in.readString();
                _val2.add(_item2);
            }
        }
        InjectionUtil.setField(AssignedUserUiPermissions.class, value, "dischargeSummaryPermissions", _val2);
        int _size3 = in.readInt();
        List<String> _val3;
        if (_size3 < 0) {
            _val3 = null;
        } else {
            _val3 = new ArrayList<>(_size3);
            for (int _i3 = 0; _i3 < _size3; _i3++) {
                String _item3;
                _item3 = in.readString();
                _val3.add(_item3);
            }
        }
        InjectionUtil.setField(AssignedUserUiPermissions.class, value, "tabPermissions", _val3);
        // This is the point where write placed the clinicalNotes string, after the tab list.
        value.setClinicalNotesPermissionsString(in.readString());
        int _size4 = in.readInt();
        List<String> _val4;
        if (_size4 < 0) {
            _val4 = null;
        } else {
            _val4 = new ArrayList<>(_size4);
            for (int _i4 = 0; _i4 < _size4; _i4++) {
                String _item4;
                _item4 = in.readString();
                _val4.add(_item4);
            }
        }
        InjectionUtil.setField(AssignedUserUiPermissions.class, value, "profilePermissions", _val4);
        value.setProfilePermissionsString(in.readString());
        InjectionUtil.setField(AssignedUserUiPermissions.class, value, "doctorId", in.readString());
        int _size5 = in.readInt();
        List<String> _val5;
        if (_size5 < 0) {
            _val5 = null;
        } else {
            _val5 = new ArrayList<>(_size5);
            for (int _i5 = 0; _i5 < _size5; _i5++) {
                String _item5;
                _item5 = in.readString();
                _val5.add(_item5);
            }
        }
        InjectionUtil.setField(AssignedUserUiPermissions.class, value, "patientVisitPermissions", _val5);
        value.setPatientVisitPermissionsString(in.readString());
        value.setTabPermissionsString(in.readString());
        value.setDischargeSummaryPermissionsString(in.readString());
        Long _v;
        // Any non-negative flag means a long follows, though write only emits 1 or -1.
        if (in.readInt() >= 0) {
            _v = in.readLong();
        } else {
            _v = null;
        }
        // A null here leaves the rebuilt record without an id, matching a record that was written
        // without one.
        EntityIdAccessor.setId(value, _v);
        map.put(existingId, value);
        return value;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public AssignedUserUiPermissions getParcel() {
        // Returns the wrapped instance, which after CREATOR is the object rebuilt by read.
        return permissions;
    }
}
