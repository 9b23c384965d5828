/*
 * Writes a LabTestSamplesReports into an Android Parcel and rebuilds it, and wraps the instance so
 * it can travel as a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection.
 * write and read then walk the same fields in the same fixed order. Nested ClinicImage,
 * RateCardTestAssociationReport and Location values go to their own Parcelable helpers, which
 * share that collection. The collection gives each object an int key, so an instance already
 * written in the graph is sent as its key alone and read back as that same instance.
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

public class LabTestSamplesReports$$Parcelable implements Parcelable, ParcelWrapper<LabTestSamplesReports> {

    /**
     * The record that writeToParcel writes out and that getParcel hands back.
     */
    public LabTestSamplesReports labTestSamplesReports$$0;

    public LabTestSamplesReports$$Parcelable(LabTestSamplesReports labTestSamplesReports$$2) {
        labTestSamplesReports$$0 = labTestSamplesReports$$2;
    }

    public static final Parcelable.Creator<LabTestSamplesReports$$Parcelable> CREATOR = new Creator<LabTestSamplesReports$$Parcelable>() {
        public LabTestSamplesReports$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level unparcel begins with an empty IdentityCollection, so identity keys
            // from one parcel never affect another.
            return new LabTestSamplesReports$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public LabTestSamplesReports$$Parcelable[] newArray(int size) {
            return new LabTestSamplesReports$$Parcelable[size];
        }
    };

    public int describeContents() {
        // Zero because only ints, longs and strings are written, never file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel$$3, int flags) {
        // A fresh collection per call means every writeToParcel emits the full object graph from
        // scratch.
        write(labTestSamplesReports$$0, parcel$$3, flags, new IdentityCollection());
    }

    /**
     * The field order here is the wire format, and read must consume exactly the same sequence.
     * Adding, removing or reordering a field means changing both methods together. Fields accessed
     * through InjectionUtil are looked up by name, so these strings must match the field names in
     * LabTestSamplesReports.
     */
    public static void write(LabTestSamplesReports object, Parcel parcel$$1, int flags, IdentityCollection references) {
        // getKey yields -1 for an object not yet written in this graph. Any other value means it
        // was already written, so only that key goes out and shared or cyclic references are not
        // duplicated.
        int identity = references.getKey(object);
        if (identity != -1) {
            parcel$$1.writeInt(identity);
        } else {
            // A new object writes its freshly assigned key first, and read uses that key as the
            // handle under which it registers the rebuilt instance.
            parcel$$1.writeInt(references.put(object));
            parcel$$1.writeString(object.customUniqueId);
            // A nullable boxed field is a marker int followed by the value: -1 alone for null, or
            // 1 followed by the value. For example, a null updatedTime costs one int (-1), while
            // 42 writes 1 and then the long 42.
            if (InjectionUtil.getField(java.lang.Long.class, LabTestSamplesReports.class, object, "updatedTime") == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong((((Long) InjectionUtil.getField(java.lang.Long.class, LabTestSamplesReports.class, object, "updatedTime")).longValue()));
            }
            if (InjectionUtil.getField(java.lang.Boolean.class, LabTestSamplesReports.class, object, "isUrgent") == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                // Booleans travel as int 1 or 0 after the presence marker.
                parcel$$1.writeInt(((Boolean) InjectionUtil.getField(java.lang.Boolean.class, LabTestSamplesReports.class, object, "isUrgent")).booleanValue() ? 1 : 0);
            }
            // The list is written as its size, or -1 for null, so an empty list (size 0) stays
            // distinct from null. Each element goes through ClinicImage$$Parcelable with the same
            // references.
            if (object.labReports == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(object.labReports.size());
                for (ClinicImage labReport : object.labReports) {
                    ClinicImage$$Parcelable.write(labReport, parcel$$1, flags, references);
                }
            }
            if (InjectionUtil.getField(java.lang.Boolean.class, LabTestSamplesReports.class, object, "isHardCopyRequired") == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(((Boolean) InjectionUtil.getField(java.lang.Boolean.class, LabTestSamplesReports.class, object, "isHardCopyRequired")).booleanValue() ? 1 : 0);
            }
            parcel$$1.writeString((java.lang.String) InjectionUtil.getField(java.lang.String.class, LabTestSamplesReports.class, object, "sampleId"));
            // Nested writers share this call's references, so the same
            // RateCardTestAssociationReport or Location reachable twice in the graph is written in
            // full once.
            RateCardTestAssociationReport$$Parcelable.write((RateCardTestAssociationReport) InjectionUtil.getField(RateCardTestAssociationReport.class, LabTestSamplesReports.class, object, "rateCardTestAssociation"), parcel$$1, flags, references);
            parcel$$1.writeString((java.lang.String) InjectionUtil.getField(java.lang.String.class, LabTestSamplesReports.class, object, "sampleType"));
            parcel$$1.writeString((java.lang.String) InjectionUtil.getField(java.lang.String.class, LabTestSamplesReports.class, object, "createdBy"));
            Location$$Parcelable.write(object.parentLabLocation, parcel$$1, flags, references);
            if (InjectionUtil.getField(java.lang.Integer.class, LabTestSamplesReports.class, object, "urgentTime") == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt((((Integer) InjectionUtil.getField(java.lang.Integer.class, LabTestSamplesReports.class, object, "urgentTime")).intValue()));
            }
            parcel$$1.writeString((java.lang.String) InjectionUtil.getField(java.lang.String.class, LabTestSamplesReports.class, object, "parentLabLocationId"));
            if (InjectionUtil.getField(java.lang.Boolean.class, LabTestSamplesReports.class, object, "isHardCopyGiven") == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(((Boolean) InjectionUtil.getField(java.lang.Boolean.class, LabTestSamplesReports.class, object, "isHardCopyGiven")).booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(java.lang.Long.class, LabTestSamplesReports.class, object, "createdTime") == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong((((Long) InjectionUtil.getField(java.lang.Long.class, LabTestSamplesReports.class, object, "createdTime")).longValue()));
            }
            parcel$$1.writeString((java.lang.String) InjectionUtil.getField(java.lang.String.class, LabTestSamplesReports.class, object, "daughterLabLocationId"));
            parcel$$1.writeString((java.lang.String) InjectionUtil.getField(java.lang.String.class, LabTestSamplesReports.class, object, "uniqueId"));
            if (InjectionUtil.getField(java.lang.Boolean.class, LabTestSamplesReports.class, object, "isCollected") == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(((Boolean) InjectionUtil.getField(java.lang.Boolean.class, LabTestSamplesReports.class, object, "isCollected")).booleanValue() ? 1 : 0);
            }
            // selected is a primitive boolean, so no null marker precedes it.
            parcel$$1.writeInt(object.selected ? 1 : 0);
            com.pelveren.healthcocoplus.enums.ReplyType fieldStatus = (com.pelveren.healthcocoplus.enums.ReplyType) InjectionUtil.getField(com.pelveren.healthcocoplus.enums.ReplyType.class, LabTestSamplesReports.class, object, "status");
            // The enum is stored by constant name, so renaming a ReplyType constant breaks reading
            // data written under the old name.
            parcel$$1.writeString(fieldStatus == null ? null : fieldStatus.name());
            // The record id from EntityIdAccessor goes last, with the same -1/1 marker scheme.
            if (EntityIdAccessor.getId(object) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(((java.lang.Long) EntityIdAccessor.getId(object)).longValue());
            }
        }
    }

    /**
     * Mirrors write step for step, and reading any field out of turn misaligns every value after
     * it.
     */
    public static LabTestSamplesReports read(Parcel parcel$$1, IdentityCollection references) {
        int handle = parcel$$1.readInt();
        // A known handle is either a finished instance, returned as-is to restore shared
        // references, or a reserved slot still being built. A reserved slot means a cycle that
        // cannot be resolved, and ParserException is raised.
        if (references.containsKey(handle)) {
            if (references.isReserved(handle)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (LabTestSamplesReports) references.get(handle);
            }
        } else {
            // The instance is created and registered under the reserved identity before its fields
            // are read, so nested readers that meet a back-reference to it get this same object.
            int identity = references.reserve();
            LabTestSamplesReports labTestSamplesReports;
            java.lang.Long createdTime = null;
            labTestSamplesReports = new LabTestSamplesReports();
            references.put(identity, labTestSamplesReports);
            labTestSamplesReports.customUniqueId = parcel$$1.readString();
            // The marker int is read first, and the value is read only when the marker is
            // non-negative, so a null field consumes one int and no payload.
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "updatedTime", parcel$$1.readInt() < 0 ? null : java.lang.Long.valueOf(parcel$$1.readLong()));
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "isUrgent", parcel$$1.readInt() < 0 ? null : java.lang.Boolean.valueOf(parcel$$1.readInt() == 1));
            // A negative size restores null; otherwise a list of exactly that size is filled
            // element by element.
            int size$$1 = parcel$$1.readInt();
            if (size$$1 < 0) {
                labTestSamplesReports.labReports = null;
            } else {
                List<ClinicImage> list$$1 = new ArrayList<>(size$$1);
                for (int i = 0; i < size$$1; i++) {
                    list$$1.add(ClinicImage$$Parcelable.read(parcel$$1, references));
                }
                labTestSamplesReports.labReports = list$$1;
            }
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "isHardCopyRequired", parcel$$1.readInt() < 0 ? null : java.lang.Boolean.valueOf(parcel$$1.readInt() == 1));
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "sampleId", parcel$$1.readString());
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "rateCardTestAssociation", RateCardTestAssociationReport$$Parcelable.read(parcel$$1, references));
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "sampleType", parcel$$1.readString());
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "createdBy", parcel$$1.readString());
            labTestSamplesReports.parentLabLocation = Location$$Parcelable.read(parcel$$1, references);
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "urgentTime", parcel$$1.readInt() < 0 ? null : java.lang.Integer.valueOf(parcel$$1.readInt()));
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "parentLabLocationId", parcel$$1.readString());
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "isHardCopyGiven", parcel$$1.readInt() < 0 ? null : java.lang.Boolean.valueOf(parcel$$1.readInt() == 1));
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "createdTime", parcel$$1.readInt() < 0 ? null : java.lang.Long.valueOf(parcel$$1.readLong()));
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "daughterLabLocationId", parcel$$1.readString());
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "uniqueId", parcel$$1.readString());
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "isCollected", parcel$$1.readInt() < 0 ? null : java.lang.Boolean.valueOf(parcel$$1.readInt() == 1));
            // Any value other than 1 reads as false.
            labTestSamplesReports.selected = parcel$$1.readInt() == 1;
            java.lang.String str = parcel$$1.readString();
            // A null string restores a null status; a name that matches no ReplyType constant
            // makes Enum.valueOf throw IllegalArgumentException.
            InjectionUtil.setField(LabTestSamplesReports.class, labTestSamplesReports, "status", str == null ? null : Enum.valueOf(com.pelveren.healthcocoplus.enums.ReplyType.class, str));
            // With a negative marker the id is set to the local createdTime, which is never
            // assigned here and so is null; it is not the createdTime field read above.
            EntityIdAccessor.setId(labTestSamplesReports, parcel$$1.readInt() >= 0 ? java.lang.Long.valueOf(parcel$$1.readLong()) : createdTime);
            // The instance is also registered under the handle read at the start, so later
            // occurrences of that handle in the same parcel resolve to this instance.
            references.put(handle, labTestSamplesReports);
            return labTestSamplesReports;
        }
    }

    /**
     * The ParcelWrapper accessor that returns the wrapped record.
     */
    public LabTestSamplesReports getParcel() {
        return labTestSamplesReports$$0;
    }
}
