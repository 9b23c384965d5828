/*
 * Turns a DischargeSummary into an Android Parcel and back, so it can be passed wherever the
 * platform expects a Parcelable. writeToParcel and CREATOR both hand off to the static write and
 * read pair. That pair walks the summary's fields in one fixed order, using InjectionUtil for
 * nearly all of them, and passes the nested VitalSigns, Prescription and WorkingHours values to
 * their own wrappers. One IdentityCollection is threaded through every call in a single pass. It
 * gives each instance an int id, so an object reached twice is written once and restored as one
 * shared object. Nullable Long and Boolean fields are preceded by an int marker, and Strings rely
 * on writeString carrying null itself.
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
 * Wraps one DischargeSummary so Android can marshal it and Parceler can unwrap it through
 * ParcelWrapper.getParcel. The real work is in the public static write and read methods, which a
 * caller holding its own IdentityCollection can also call directly.
 */
public class DischargeSummary$$Parcelable
        implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DischargeSummary>
{

    /**
     * Android's unmarshalling entry point. createFromParcel rebuilds the summary with read and
     * wraps it. newArray only allocates an array of the requested size, with every slot null.
     */
    public static final Creator<DischargeSummary$$Parcelable> CREATOR = new Creator<DischargeSummary$$Parcelable>() {

        @Override
        public DischargeSummary$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per call means shared-instance tracking covers only the
            // graph read in this one call. This matches the fresh collection that writeToParcel
            // uses.
            return new DischargeSummary$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DischargeSummary$$Parcelable[] newArray(int size) {
            return new DischargeSummary$$Parcelable[size];
        }
    };
    /**
     * Held by reference: the constructor stores the caller's object and getParcel returns that
     * same object, so later changes on either side are visible to both.
     */
    public com.pelveren.healthcocoplus.bean.server.DischargeSummary dischargeSummary;

    public DischargeSummary$$Parcelable(com.pelveren.healthcocoplus.bean.server.DischargeSummary summary) {
        dischargeSummary = summary;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // flags are passed unchanged to the nested wrappers; this class never branches on them
        // itself.
        write(dischargeSummary, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the instance id first. Only for a first occurrence does it then write every field, in
     * a fixed order that read consumes identically. Nullable Long and Boolean fields get -1 for
     * null, or 1 followed by the value. Nested objects go to their own wrappers with this same
     * map. Adding, removing or reordering a write without the matching change in read misaligns
     * every later field.
     */
    public static void write(com.pelveren.healthcocoplus.bean.server.DischargeSummary summary, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        // getKey gives -1 for an instance not yet written in this parcel. An instance already
        // written gets only its id. A summary reached twice in one graph is thus written once and
        // read back as one shared object.
        int existingId = parcelReferenceMap.getKey(summary);
        if (existingId != -1) {
            parcel.writeInt(existingId);
        } else {
            // put registers the instance and returns its new id. Writing that id before the fields
            // lets read either find an earlier instance or register this one under the same
            // number.
            parcel.writeInt(parcelReferenceMap.put(summary));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "pastHistory"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "obstetricHistory"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "ps"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "patientId"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "pv"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "labourNotes"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "echo"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "procedureNote"));
            // The nested wrapper receives the same parcelReferenceMap, so an object reachable both
            // here and elsewhere in the graph is still written only once.
            com.pelveren.healthcocoplus.bean.server.VitalSigns$$Parcelable.write(InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.VitalSigns.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "vitalSigns"), parcel, flags, parcelReferenceMap);
            // Example: a null createdTime writes only the int -1. A createdTime of 5 writes 1 and
            // then the long 5, and read turns these back into null or Long 5.
            if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "createdTime").longValue());
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "presentComplaintHistory"));
            // prescriptions is one Prescription object, not a collection. It is written through
            // its own wrapper at this fixed slot between presentComplaintHistory and updatedTime.
            com.pelveren.healthcocoplus.bean.server.Prescription$$Parcelable.write(InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.Prescription.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "prescriptions"), parcel, flags, parcelReferenceMap);
            if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "updatedTime").longValue());
            }
            // admissionDate here, and fromDate, operationDate and dischargeDate further down, use
            // the same -1 or 1-then-long layout as createdTime.
            if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "admissionDate") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "admissionDate").longValue());
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "systemExam"));
            // Written by direct field access rather than InjectionUtil. Its position between
            // systemExam and uniqueEmrId must match read.
            parcel.writeString(summary.workingHoursJson);
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "uniqueEmrId"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "babyWeight"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "diagnosis"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "babyNotes"));
            if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "fromDate") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "fromDate").longValue());
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "appointmentId"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "provisionalDiagnosis"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "indicationOfUSG"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "operationNotes"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "treatmentsGiven"));
            if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "operationDate") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "operationDate").longValue());
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "prescriptionId"));
            // When present, discarded takes two ints: the marker 1, then 1 for true or 0 for
            // false. Null takes only -1. Example: false is written as 1, 0 and read back as
            // Boolean.FALSE.
            if (InjectionUtil.getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "discarded").booleanValue() ? 1 : 0);
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "conditionsAtDischarge"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "menstrualHistory"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "doctorId"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "locationId"));
            if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "dischargeDate") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "dischargeDate").longValue());
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "familyHistory"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "summary"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "ecgDetails"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "observation"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "presentComplaint"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "pa"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "createdBy"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "complaint"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "personalHistory"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "xRayDetails"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "investigation"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "holter"));
            // The field named time holds a WorkingHours and goes through that type's wrapper. It
            // sits between holter and generalExam, and read restores it at the same point.
            com.pelveren.healthcocoplus.bean.server.WorkingHours$$Parcelable.write(InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.WorkingHours.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "time"), parcel, flags, parcelReferenceMap);
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "generalExam"));
            // The record id is fetched through EntityIdAccessor rather than InjectionUtil and
            // written last, behind the same -1/1 marker. read restores it last with setId.
            if (EntityIdAccessor.getId(summary) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(summary).longValue());
            }
        }
    }

    /**
     * Rebuilds a summary by consuming values in exactly the order write produced them. If the
     * leading id is already known, the earlier instance is returned and no fields are read,
     * mirroring write's id-only case. Otherwise a new summary is created and every field is filled
     * through InjectionUtil, apart from the one direct assignment.
     */
    public static com.pelveren.healthcocoplus.bean.server.DischargeSummary read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        // A typed null, passed to setId when the id marker says no id was written.
        Long noId = null;
        int identity = parcel.readInt();
        // A known id means this summary was already read in this parcel. The shared instance is
        // returned and the parcel position stays just after the id.
        if (parcelReferenceMap.containsKey(identity)) {
            // A reserved id has no finished instance behind it, so there is nothing valid to
            // return and reading stops with ParserException.
            if (parcelReferenceMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            
            return (com.pelveren.healthcocoplus.bean.server.DischargeSummary) parcelReferenceMap.get(identity);
        }
        // The new, still empty summary is registered under the reserved id before any nested read.
        // A nested reference back to it then resolves to this partly filled object instead of
        // starting another read.
        int reservedId = parcelReferenceMap.reserve();
        // Needs DischargeSummary's no-argument constructor. Fields keep their defaults until the
        // setField calls below replace them.
        com.pelveren.healthcocoplus.bean.server.DischargeSummary summary = new com.pelveren.healthcocoplus.bean.server.DischargeSummary();
        parcelReferenceMap.put(reservedId, summary);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "pastHistory", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "obstetricHistory", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "ps", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "patientId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "pv", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "labourNotes", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "echo", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "procedureNote", parcel.readString());
        // The nested read shares parcelReferenceMap, so a VitalSigns already read elsewhere in
        // this parcel comes back as the same object.
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "vitalSigns", com.pelveren.healthcocoplus.bean.server.VitalSigns$$Parcelable.read(parcel, parcelReferenceMap));
        // Markers are compared with < 0, so only the -1 that write uses for null yields null. Any
        // other value means a long follows and must be consumed.
        int createdTimeMarker = parcel.readInt();
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "createdTime", createdTimeMarker < 0 ? null : Long.valueOf(parcel.readLong()));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "presentComplaintHistory", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "prescriptions", com.pelveren.healthcocoplus.bean.server.Prescription$$Parcelable.read(parcel, parcelReferenceMap));
        int updatedTimeMarker = parcel.readInt();
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "updatedTime", updatedTimeMarker < 0 ? null : Long.valueOf(parcel.readLong()));
        int admissionDateMarker = parcel.readInt();
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "admissionDate", admissionDateMarker < 0 ? null : Long.valueOf(parcel.readLong()));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "systemExam", parcel.readString());
        // Direct assignment, mirroring the direct field read in write.
        summary.workingHoursJson = parcel.readString();
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "uniqueEmrId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "babyWeight", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "diagnosis", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "babyNotes", parcel.readString());
        int fromDateMarker = parcel.readInt();
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "fromDate", fromDateMarker < 0 ? null : Long.valueOf(parcel.readLong()));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "appointmentId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "provisionalDiagnosis", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "indicationOfUSG", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "uniqueId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "operationNotes", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "treatmentsGiven", parcel.readString());
        int operationDateMarker = parcel.readInt();
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "operationDate", operationDateMarker < 0 ? null : Long.valueOf(parcel.readLong()));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "prescriptionId", parcel.readString());
        int discardedMarker = parcel.readInt();
        // Only an int of exactly 1 gives true; 0 or any other value gives false.
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "discarded", discardedMarker < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "conditionsAtDischarge", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "menstrualHistory", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "doctorId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "hospitalId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "locationId", parcel.readString());
        int dischargeDateMarker = parcel.readInt();
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "dischargeDate", dischargeDateMarker < 0 ? null : Long.valueOf(parcel.readLong()));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "familyHistory", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "summary", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "ecgDetails", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "observation", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "presentComplaint", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "pa", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "createdBy", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "complaint", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "personalHistory", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "xRayDetails", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "investigation", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "holter", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "time", com.pelveren.healthcocoplus.bean.server.WorkingHours$$Parcelable.read(parcel, parcelReferenceMap));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DischargeSummary.class, summary, "generalExam", parcel.readString());
        int idMarker = parcel.readInt();
        // A negative marker leaves the id null via noId; otherwise the long that follows becomes
        // the record id.
        EntityIdAccessor.setId(summary, idMarker >= 0 ? Long.valueOf(parcel.readLong()) : noId);
        // Registers the finished summary under the id read from the parcel. Later occurrences of
        // that id in this parcel then return this object from the lookup at the top.
        parcelReferenceMap.put(identity, summary);
        return summary;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor, the only content kind
     * Parcelable flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped instance itself: either the object given to the constructor or the one
     * produced by read through CREATOR.
     */
    @Override
    public com.pelveren.healthcocoplus.bean.server.DischargeSummary getParcel() {
        return dischargeSummary;
    }

}
