/*
 * Converts a ConsultationProblemDetails to and from an Android Parcel. writeToParcel and CREATOR
 * start a fresh IdentityCollection and call the static write and read, which give each instance an
 * integer key so a repeated instance is written once and read back as the same object. Every field
 * except the id is set and fetched by name through InjectionUtil, so the strings used here must
 * match the declared fields of ConsultationProblemDetails. read and write must keep one order:
 * key, recordId, updatedTime, problemDetail, adminCreatedTime, gender, createdBy, doctorId,
 * createdTime, userId, uniqueId, transactionId, age, id.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.GenderType;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class ConsultationProblemDetails$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.ConsultationProblemDetails> {
    /**
     * Each decode gets its own IdentityCollection, so keys from different parcels never mix.
     */
    public static final Parcelable.Creator<ConsultationProblemDetails$$Parcelable> CREATOR = new Parcelable.Creator<ConsultationProblemDetails$$Parcelable>() {
        @Override
        public ConsultationProblemDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new ConsultationProblemDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ConsultationProblemDetails$$Parcelable[] newArray(int size) {
            return new ConsultationProblemDetails$$Parcelable[size];
        }
    };
    /**
     * The details object this wrapper writes and returns from getParcel.
     */
    public ConsultationProblemDetails consultationProblemDetails$$0;

    public ConsultationProblemDetails$$Parcelable(com.pelveren.healthcocoplus.bean.server.ConsultationProblemDetails consultationProblemDetails$$2) {
        this.consultationProblemDetails$$0 = consultationProblemDetails$$2;
    }

    public static com.pelveren.healthcocoplus.bean.server.ConsultationProblemDetails read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        // The first int is the instance key. An unknown key means the fields follow; a known key
        // means this object was already read in the same pass.
        int int$$1 = parcel.readInt();
        if (!parcelReferenceMap.containsKey(int$$1)) {
            // The empty object is placed under a reserved key before any field is read, so an
            // inner reference back to it is caught as a loop below.
            int int$$2 = parcelReferenceMap.reserve();
            com.pelveren.healthcocoplus.bean.server.ConsultationProblemDetails consultationProblemDetails$$3 = new com.pelveren.healthcocoplus.bean.server.ConsultationProblemDetails();
            parcelReferenceMap.put(int$$2, consultationProblemDetails$$3);
            // recordId is prefixed by its size, or by -1 for null. For example, 2 followed by two
            // strings builds an ArrayList of two, while 0 gives an empty list rather than null.
            int int$$3 = parcel.readInt();
            ArrayList list$$0 = null;
            if (int$$3 >= 0) {
                list$$0 = new ArrayList<String>(int$$3);
                for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
                    list$$0.add(parcel.readString());
                }
            }
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "recordId", list$$0);
            Long Long$$0;
            // Nullable Long fields use a marker int: negative means null, otherwise a long
            // follows. The same scheme repeats for adminCreatedTime, createdTime, age and the id.
            if (parcel.readInt() < 0) {
                Long$$0 = null;
            } else {
                Long$$0 = parcel.readLong();
            }
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "updatedTime", Long$$0);
            // Strings need no marker, because Parcel.readString returns null where writeString
            // wrote a null.
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "problemDetail", parcel.readString());
            Long Long$$1;
            if (parcel.readInt() < 0) {
                Long$$1 = null;
            } else {
                Long$$1 = parcel.readLong();
            }
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "adminCreatedTime", Long$$1);
            String String$$1 = parcel.readString();
            // gender comes back from its enum name. A null string yields null, and an unknown name
            // makes Enum.valueOf throw.
            GenderType GenderType$$1 = String$$1 == null ? null : (GenderType) Enum.valueOf(GenderType.class, String$$1);
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "gender", GenderType$$1);
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "createdBy", parcel.readString());
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "doctorId", parcel.readString());
            Long Long$$2;
            if (parcel.readInt() < 0) {
                Long$$2 = null;
            } else {
                Long$$2 = parcel.readLong();
            }
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "createdTime", Long$$2);
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "userId", parcel.readString());
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "uniqueId", parcel.readString());
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "transactionId", parcel.readString());
            Integer Integer$$1;
            if (parcel.readInt() < 0) {
                Integer$$1 = null;
            } else {
                Integer$$1 = parcel.readInt();
            }
            InjectionUtil.setField(ConsultationProblemDetails.class, consultationProblemDetails$$3, "age", Integer$$1);
            Long Long$$3;
            if (parcel.readInt() < 0) {
                Long$$3 = null;
            } else {
                Long$$3 = parcel.readLong();
            }
            // The id is restored through EntityIdAccessor rather than through a field of
            // ConsultationProblemDetails.
            EntityIdAccessor.setId(consultationProblemDetails$$3, Long$$3);
            // Maps the parcel's own key to the finished object, so later references to that key
            // resolve to it.
            parcelReferenceMap.put(int$$1, consultationProblemDetails$$3);
            return consultationProblemDetails$$3;
        }
        // A key that is only reserved belongs to an object still being read, so deserialization
        // cannot hand it back.
        if (parcelReferenceMap.isReserved(int$$1))
            throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        return (ConsultationProblemDetails) parcelReferenceMap.get(int$$1);
    }

    public static void write(com.pelveren.healthcocoplus.bean.server.ConsultationProblemDetails consultationProblemDetails$$4, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        // -1 means this object has not been written in this pass. Otherwise only the key is
        // written, and read resolves it to the earlier instance.
        int int$$6 = parcelReferenceMap.getKey(consultationProblemDetails$$4);
        if (int$$6 != -1) {
            parcel.writeInt(int$$6);
        } else {
            // Registering the object before its fields are written means a later reference to it
            // in this pass writes just its key.
            int$$6 = parcelReferenceMap.put(consultationProblemDetails$$4);
            parcel.writeInt(int$$6);
            // The list is written as -1 for null, or as its size followed by each element. read
            // relies on that count to know how many strings to take.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), ConsultationProblemDetails.class, consultationProblemDetails$$4, "recordId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), ConsultationProblemDetails.class, consultationProblemDetails$$4, "recordId").size());
                for (String String$$3 : InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), ConsultationProblemDetails.class, consultationProblemDetails$$4, "recordId")) {
                    parcel.writeString(String$$3);
                }
            }
            // Writes -1 for a null updatedTime, or 1 then the long; read tests this marker with <
            // 0.
            if (InjectionUtil.getField(Long.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "updatedTime"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "problemDetail"));
            if (InjectionUtil.getField(Long.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "adminCreatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "adminCreatedTime"));
            }
            GenderType GenderType$$2 = InjectionUtil.getField(GenderType.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "gender");
            // gender is sent as its name, or as a null string when unset.
            parcel.writeString(GenderType$$2 == null ? null : GenderType$$2.name());
            parcel.writeString(InjectionUtil.getField(String.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "createdBy"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "doctorId"));
            if (InjectionUtil.getField(Long.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "createdTime"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "userId"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "transactionId"));
            // age uses the same marker scheme, but with an int after the 1 instead of a long.
            if (InjectionUtil.getField(Integer.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "age") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, ConsultationProblemDetails.class, consultationProblemDetails$$4, "age"));
            }
            // The id is written last and must stay last to match read.
            if (EntityIdAccessor.getId(consultationProblemDetails$$4) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(consultationProblemDetails$$4));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call limits shared-instance tracking to the graph reached
        // from this one object.
        write(consultationProblemDetails$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.ConsultationProblemDetails getParcel() {
        return consultationProblemDetails$$0;
    }
}
