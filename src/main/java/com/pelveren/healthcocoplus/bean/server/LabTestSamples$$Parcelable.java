/*
 * Carries a LabTestSamples across an Android Parcel by turning its fields into a fixed sequence of
 * parcel values and back. write emits an identity id and then each field in a set order, and read
 * takes the same values in the same order, so the two methods must always be changed together. One
 * IdentityCollection is shared across a whole write or read, including the nested
 * RateCardTestAssociation$$Parcelable calls, so an object met twice is written once and later met
 * only as its id.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.ReplyType;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class LabTestSamples$$Parcelable implements Parcelable, ParcelWrapper<LabTestSamples> {
    /**
     * Android finds the wrapper's static CREATOR by name when unparcelling; each createFromParcel
     * starts a fresh IdentityCollection, so ids never carry over between separate parcels.
     */
    public static final Creator<LabTestSamples$$Parcelable> CREATOR = new Creator<LabTestSamples$$Parcelable>() {
        @Override
        public LabTestSamples$$Parcelable createFromParcel(Parcel parcel) {
            return new LabTestSamples$$Parcelable(LabTestSamples$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LabTestSamples$$Parcelable[] newArray(int i) {
            return new LabTestSamples$$Parcelable[i];
        }
    };
    public LabTestSamples labTestSamples$$0;

    public LabTestSamples$$Parcelable(LabTestSamples labTestSamples) {
        this.labTestSamples$$0 = labTestSamples;
    }

    /**
     * The first int is the identity id: an unknown id means the full field list follows, a known
     * and finished id returns the object already built, and a known but still reserved id means a
     * reference back into an object still being built, which stops with ParserException. The
     * parcel position is left just past the last field.
     */
    public static LabTestSamples read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        int readInt = parcel.readInt();
        if (!parcelReferenceMap.containsKey(readInt)) {
            // Reserve an id first so nested references to this instance can be resolved
            int reserveId = parcelReferenceMap.reserve();
            LabTestSamples labTestSamples = new LabTestSamples();
            parcelReferenceMap.put(reserveId, labTestSamples);
            labTestSamples.customUniqueId = parcel.readString();
            // Declared early but filled only near the end, because the entity id is the last value
            // write emits.
            Long id = null;
            // Nullable boxed fields use a flag int first: write puts -1 for null, or 1 followed by
            // the value. For example, a null updatedTime leaves only -1, so no long is read here,
            // while 1234L leaves 1 then 1234.
            Long updatedTime = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "updatedTime", updatedTime);
            // Booleans put a second int after the flag, and any value other than 1 reads as false.
            Boolean isUrgent = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "isUrgent", isUrgent);
            Boolean isHardCopyRequired = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "isHardCopyRequired", isHardCopyRequired);
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "sampleId", parcel.readString());
            // Read at this exact position and with the same identity collection, matching where
            // write put it, between sampleId and sampleType.
            RateCardTestAssociation rateCardTestAssociation = RateCardTestAssociation$$Parcelable.read(parcel, parcelReferenceMap);
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "rateCardTestAssociation", rateCardTestAssociation);
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "sampleType", parcel.readString());
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "createdBy", parcel.readString());
            Integer urgentTime = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "urgentTime", urgentTime);
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "parentLabLocationId", parcel.readString());
            Boolean isHardCopyGiven = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "isHardCopyGiven", isHardCopyGiven);
            Long createdTime = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "createdTime", createdTime);
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "daughterLabLocationId", parcel.readString());
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "uniqueId", parcel.readString());
            Boolean isCollected = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "isCollected", isCollected);
            // A primitive, so there is no null flag: one int, where 1 means true.
            labTestSamples.selected = parcel.readInt() == 1;
            String readString = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that is not a ReplyType
            // constant; a null string stays null.
            InjectionUtil.setField(LabTestSamples.class, labTestSamples, "status", readString == null ? null : Enum.valueOf(ReplyType.class, readString));
            if (parcel.readInt() >= 0) {
                id = Long.valueOf(parcel.readLong());
            }
            EntityIdAccessor.setId(labTestSamples, id);
            // Stores the finished object under the id read from the parcel, so a later occurrence
            // of that id takes the branch below and returns this same instance.
            parcelReferenceMap.put(readInt, labTestSamples);
            return labTestSamples;
        } else if (!parcelReferenceMap.isReserved(readInt)) {
            return (LabTestSamples) parcelReferenceMap.get(readInt);
        } else {
            throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
    }

    /**
     * The order of writes here is the format read expects, so adding, removing or moving a field
     * means changing both methods. The int flags are only passed on to the nested writer.
     */
    public static void write(LabTestSamples labTestSamples, Parcel parcel, int i, IdentityCollection parcelReferenceMap) {
        int id = parcelReferenceMap.getKey(labTestSamples);
        // getKey gives -1 for an object not yet in the collection; any other value means it was
        // already written in this parcel, so only its id goes out.
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        // put registers the object and returns its new id, which read sees as unknown and so
        // expects the full field list after it.
        parcel.writeInt(parcelReferenceMap.put(labTestSamples));
        parcel.writeString(labTestSamples.customUniqueId);
        if (InjectionUtil.getField(Long.class, LabTestSamples.class, labTestSamples, "updatedTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, LabTestSamples.class, labTestSamples, "updatedTime").longValue());
        }
        if (InjectionUtil.getField(Boolean.class, LabTestSamples.class, labTestSamples, "isUrgent") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, LabTestSamples.class, labTestSamples, "isUrgent").booleanValue() ? 1 : 0);
        }
        if (InjectionUtil.getField(Boolean.class, LabTestSamples.class, labTestSamples, "isHardCopyRequired") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, LabTestSamples.class, labTestSamples, "isHardCopyRequired").booleanValue() ? 1 : 0);
        }
        parcel.writeString(InjectionUtil.getField(String.class, LabTestSamples.class, labTestSamples, "sampleId"));
        // Passing the same collection lets references shared between the two types be written
        // once.
        RateCardTestAssociation$$Parcelable.write(InjectionUtil.getField(RateCardTestAssociation.class, LabTestSamples.class, labTestSamples, "rateCardTestAssociation"), parcel, i, parcelReferenceMap);
        parcel.writeString(InjectionUtil.getField(String.class, LabTestSamples.class, labTestSamples, "sampleType"));
        parcel.writeString(InjectionUtil.getField(String.class, LabTestSamples.class, labTestSamples, "createdBy"));
        if (InjectionUtil.getField(Integer.class, LabTestSamples.class, labTestSamples, "urgentTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, LabTestSamples.class, labTestSamples, "urgentTime").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, LabTestSamples.class, labTestSamples, "parentLabLocationId"));
        if (InjectionUtil.getField(Boolean.class, LabTestSamples.class, labTestSamples, "isHardCopyGiven") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, LabTestSamples.class, labTestSamples, "isHardCopyGiven").booleanValue() ? 1 : 0);
        }
        if (InjectionUtil.getField(Long.class, LabTestSamples.class, labTestSamples, "createdTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, LabTestSamples.class, labTestSamples, "createdTime").longValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, LabTestSamples.class, labTestSamples, "daughterLabLocationId"));
        parcel.writeString(InjectionUtil.getField(String.class, LabTestSamples.class, labTestSamples, "uniqueId"));
        if (InjectionUtil.getField(Boolean.class, LabTestSamples.class, labTestSamples, "isCollected") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, LabTestSamples.class, labTestSamples, "isCollected").booleanValue() ? 1 : 0);
        }
        parcel.writeInt(labTestSamples.selected ? 1 : 0);
        ReplyType replyType = InjectionUtil.getField(ReplyType.class, LabTestSamples.class, labTestSamples, "status");
        parcel.writeString(replyType == null ? null : replyType.name());
        // The entity id comes last and uses the same -1, or 1 then long, flag scheme; the early
        // return only skips the value.
        if (EntityIdAccessor.getId(labTestSamples) == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(labTestSamples).longValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LabTestSamples getParcel() {
        return this.labTestSamples$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(this.labTestSamples$$0, parcel, i, new IdentityCollection());
    }
}
