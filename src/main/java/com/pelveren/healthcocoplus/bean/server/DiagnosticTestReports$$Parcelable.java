/*
 * Flattens a DiagnosticTestReports into an Android Parcel and rebuilds it, wrapping the instance
 * so it can go wherever a Parcelable is expected. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection. The static write and read pass that collection down, including into
 * UnitValue$$Parcelable for the nested commission value, so an object met twice is sent once and
 * referred to by its key after that. read must take values in exactly the order write emits them:
 * an identity int, the customUniqueId string, then each field in turn, with nullable numbers and
 * booleans preceded by a -1 or 1 marker, and the entity id last.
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
 * Holds one DiagnosticTestReports instance and hands it out through getParcel, while the static
 * write and read define the field layout on the wire.
 */
public class DiagnosticTestReports$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports> {

    /**
     * The wrapped instance that writeToParcel serializes and getParcel returns unchanged.
     */
    public com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports diagnosticTestReports$$0;

    public DiagnosticTestReports$$Parcelable(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports diagnosticTestReports$$0) {
        this.diagnosticTestReports$$0 = diagnosticTestReports$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A new IdentityCollection per top-level write means identity keys only remove repeats
        // within this one parcel operation.
        write(diagnosticTestReports$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * Writes the identity marker first. A report already in the collection is written as its key
     * alone: if the same report appears a second time with key 3, only the int 3 goes out and no
     * fields follow.
     */
    public static void write(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports diagnosticTestReports$$1, Parcel parcel$$3, int flags$$0, IdentityCollection parcelableMap$$0) {
        int identity$$0 = parcelableMap$$0.getKey(diagnosticTestReports$$1);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            // put assigns a new key and records the report before any field is written, so any
            // later reference to this same report, including one reached through the nested
            // UnitValue, is written as that key.
            parcel$$3.writeInt(parcelableMap$$0.put(diagnosticTestReports$$1));
            parcel$$3.writeString(diagnosticTestReports$$1.customUniqueId);
            // Nullable boxed values use a presence marker: -1 alone for null, or 1 followed by the
            // value. For an updatedTime of 42 the parcel gets 1, then the long 42. The getter is
            // called twice, once for the null test and once for the value.
            if (InjectionUtil.getField((Class<Long>) Long.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "updatedTime") == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeLong(InjectionUtil.getField((Class<Long>) Long.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "updatedTime"));
            }
            if (InjectionUtil.getField((Class<Boolean>) Boolean.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "discarded") == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                // The Boolean is stored as an int after its own presence marker, so true yields 1,
                // 1 and false yields 1, 0.
                parcel$$3.writeInt(InjectionUtil.getField((Class<Boolean>) Boolean.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "discarded") ? 1 : 0);
            }
            // Strings go out without a marker because Parcel.writeString encodes null itself and
            // readString gives it back.
            parcel$$3.writeString(InjectionUtil.getField((Class<String>) String.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "code"));
            if (InjectionUtil.getField((Class<Integer>) Integer.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "rankingCount") == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(InjectionUtil.getField((Class<Integer>) Integer.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "rankingCount"));
            }
            parcel$$3.writeString(InjectionUtil.getField((Class<String>) String.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "diagnosticTestCode"));
            if (InjectionUtil.getField((Class<Double>) Double.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "diagnosticTestCost") == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeDouble(InjectionUtil.getField((Class<Double>) Double.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "diagnosticTestCost"));
            }
            // The commission is handed on with the same flags and identity collection, so its
            // identity key shares the numbering used for this report.
            UnitValue$$Parcelable.write(InjectionUtil.getField((Class<com.pelveren.healthcocoplus.bean.server.UnitValue>) com.pelveren.healthcocoplus.bean.server.UnitValue.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "diagnosticTestComission"), parcel$$3, flags$$0, parcelableMap$$0);
            parcel$$3.writeString(InjectionUtil.getField((Class<String>) String.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "explanation"));
            parcel$$3.writeString(InjectionUtil.getField((Class<String>) String.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "diagnosticTestComissionJsonString"));
            parcel$$3.writeString(InjectionUtil.getField((Class<String>) String.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "hospitalId"));
            parcel$$3.writeString(InjectionUtil.getField((Class<String>) String.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "locationId"));
            if (InjectionUtil.getField((Class<Double>) Double.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "diagnosticTestCostForPatient") == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeDouble(InjectionUtil.getField((Class<Double>) Double.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "diagnosticTestCostForPatient"));
            }
            parcel$$3.writeString(InjectionUtil.getField((Class<String>) String.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "specimen"));
            parcel$$3.writeString(InjectionUtil.getField((Class<String>) String.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "uniqueId"));
            parcel$$3.writeString(InjectionUtil.getField((Class<String>) String.class, com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$1, "testName"));
            // The entity id comes from EntityIdAccessor rather than a named field. It is written
            // last with the same -1 or 1 marker, and read restores it through
            // EntityIdAccessor.setId.
            if (EntityIdAccessor.getId(diagnosticTestReports$$1) == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeLong(EntityIdAccessor.getId(diagnosticTestReports$$1));
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports getParcel() {
        return diagnosticTestReports$$0;
    }

    public static final Parcelable.Creator<DiagnosticTestReports$$Parcelable> CREATOR = new Parcelable.Creator<DiagnosticTestReports$$Parcelable>() {
        @Override
        public DiagnosticTestReports$$Parcelable createFromParcel(Parcel parcel$$0) {
            // Each unparcel starts its own IdentityCollection, matching the fresh one in
            // writeToParcel, so the keys read here line up with those written.
            return new DiagnosticTestReports$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public DiagnosticTestReports$$Parcelable[] newArray(int size) {
            // Sized array required by Parcelable.Creator; its entries start as null.
            return new DiagnosticTestReports$$Parcelable[size];
        }
    };

    /**
     * Reads one report or resolves a back-reference. Callers must pass the same IdentityCollection
     * used for sibling reads from this parcel, so that keys produced by write map back to objects
     * already built.
     */
    public static com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports read(Parcel parcel$$1, IdentityCollection parcelableMap$$1) {
        int identity$$1 = parcel$$1.readInt();
        // A known key means this report was already read earlier in the parcel, so the existing
        // instance is returned without reading any field data.
        if (parcelableMap$$1.containsKey(identity$$1)) {
            // A key that is still only reserved belongs to an object whose construction has not
            // finished. Returning it would hand out an incomplete instance, so read stops with a
            // ParserException instead.
            if (parcelableMap$$1.isReserved(identity$$1)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports) parcelableMap$$1.get(identity$$1);
        }
        // A slot is reserved and then filled with the empty instance at once, before any field or
        // nested value is read, so it is not left merely reserved while nested reads run.
        int layer$$4 = parcelableMap$$1.reserve();
        com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports diagnosticTestReports$$2;
        diagnosticTestReports$$2 = new com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports();
        parcelableMap$$1.put(layer$$4, diagnosticTestReports$$2);
        diagnosticTestReports$$2.customUniqueId = parcel$$1.readString();
        Long long$$2;
        // Any negative marker means null. write emits -1 for null and 1 otherwise, so the reads
        // here must mirror its order exactly.
        if (parcel$$1.readInt() < 0) {
            long$$2 = null;
        } else {
            long$$2 = parcel$$1.readLong();
        }
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "updatedTime", long$$2);
        Boolean boolean$$0;
        if (parcel$$1.readInt() < 0) {
            boolean$$0 = null;
        } else {
            // Only an int equal to 1 reads as true; 0 or any other value becomes false.
            boolean$$0 = parcel$$1.readInt() == 1;
        }
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "discarded", boolean$$0);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "code", parcel$$1.readString());
        Integer int$$0;
        if (parcel$$1.readInt() < 0) {
            int$$0 = null;
        } else {
            int$$0 = parcel$$1.readInt();
        }
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "rankingCount", int$$0);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "diagnosticTestCode", parcel$$1.readString());
        Double double$$0;
        if (parcel$$1.readInt() < 0) {
            double$$0 = null;
        } else {
            double$$0 = parcel$$1.readDouble();
        }
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "diagnosticTestCost", double$$0);
        // The nested commission is read at this point because write emits it right after
        // diagnosticTestCost. Moving either call shifts every later field.
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "diagnosticTestComission", UnitValue$$Parcelable.read(parcel$$1, parcelableMap$$1));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "explanation", parcel$$1.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "diagnosticTestComissionJsonString", parcel$$1.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "hospitalId", parcel$$1.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "locationId", parcel$$1.readString());
        // double$$0 is reused for the patient cost, and the marker is checked again, so a null
        // here does not depend on the earlier cost.
        if (parcel$$1.readInt() < 0) {
            double$$0 = null;
        } else {
            double$$0 = parcel$$1.readDouble();
        }
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "diagnosticTestCostForPatient", double$$0);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "specimen", parcel$$1.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "uniqueId", parcel$$1.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DiagnosticTestReports.class, diagnosticTestReports$$2, "testName", parcel$$1.readString());
        if (parcel$$1.readInt() < 0) {
            long$$2 = null;
        } else {
            long$$2 = parcel$$1.readLong();
        }
        // The id is applied last, matching its position in write; a null id is passed through as
        // null.
        EntityIdAccessor.setId(diagnosticTestReports$$2, long$$2);
        // The finished instance is also stored under the key read from the parcel, so later
        // occurrences of that key in the same parcel return this object.
        parcelableMap$$1.put(identity$$1, diagnosticTestReports$$2);
        return diagnosticTestReports$$2;
    }
}
