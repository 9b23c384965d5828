/*
 * Converts a ConsultationFee to and from an Android Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read. Those give every instance an
 * integer key, so a fee seen again in the same pass is written as its key alone and read back as
 * the same object. read must consume values in exactly the order write emits them: key, amount,
 * foreignUniqueId, currency name, then id.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.CurrencyType;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class ConsultationFee$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.ConsultationFee> {
    /**
     * Rebuilds the wrapper from a parcel through read with its own IdentityCollection; newArray
     * only sizes an empty array for the platform.
     */
    public static final Parcelable.Creator<ConsultationFee$$Parcelable> CREATOR = new Parcelable.Creator<ConsultationFee$$Parcelable>() {
        @Override
        public ConsultationFee$$Parcelable createFromParcel(Parcel parcel) {
            return new ConsultationFee$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ConsultationFee$$Parcelable[] newArray(int size) {
            return new ConsultationFee$$Parcelable[size];
        }
    };
    /**
     * The fee that writeToParcel serializes and getParcel returns.
     */
    public ConsultationFee consultationFee$$0;

    public ConsultationFee$$Parcelable(com.pelveren.healthcocoplus.bean.server.ConsultationFee consultationFee$$2) {
        this.consultationFee$$0 = consultationFee$$2;
    }

    /**
     * The leading int is the instance key. An unknown key means the full field data follows; a
     * known key means this fee was already built earlier in the same pass.
     */
    public static com.pelveren.healthcocoplus.bean.server.ConsultationFee read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        int int$$1 = parcel.readInt();
        if (!parcelReferenceMap.containsKey(int$$1)) {
            // The empty fee is put under a reserved key before any field is read, so the key is
            // registered while the object is still under construction.
            int int$$2 = parcelReferenceMap.reserve();
            com.pelveren.healthcocoplus.bean.server.ConsultationFee consultationFee$$3 = new com.pelveren.healthcocoplus.bean.server.ConsultationFee();
            parcelReferenceMap.put(int$$2, consultationFee$$3);
            Integer Integer$$1;
            // The boxed amount uses a marker int. A negative marker means null; anything else is
            // followed by the value. For example, -1 gives null, while 1 then 500 gives 500.
            if (parcel.readInt() < 0) {
                Integer$$1 = null;
            } else {
                Integer$$1 = parcel.readInt();
            }
            InjectionUtil.setField(ConsultationFee.class, consultationFee$$3, "amount", Integer$$1);
            consultationFee$$3.foreignUniqueId = parcel.readString();
            String String$$1 = parcel.readString();
            // A null string means no currency. A name not found in CurrencyType makes Enum.valueOf
            // throw IllegalArgumentException.
            CurrencyType CurrencyType$$1 = String$$1 == null ? null : (CurrencyType) Enum.valueOf(CurrencyType.class, String$$1);
            InjectionUtil.setField(ConsultationFee.class, consultationFee$$3, "currency", CurrencyType$$1);
            Long Long$$1;
            if (parcel.readInt() < 0) {
                Long$$1 = null;
            } else {
                Long$$1 = parcel.readLong();
            }
            EntityIdAccessor.setId(consultationFee$$3, Long$$1);
            // Registers the finished fee under the key read from the parcel, so a later reference
            // to that key returns this same object.
            parcelReferenceMap.put(int$$1, consultationFee$$3);
            return consultationFee$$3;
        }
        // A key that is still only reserved points at an object whose read has not finished, so
        // returning it would hand back a partly built fee.
        if (parcelReferenceMap.isReserved(int$$1))
            throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        return (ConsultationFee) parcelReferenceMap.get(int$$1);
    }

    public static void write(com.pelveren.healthcocoplus.bean.server.ConsultationFee consultationFee$$4, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        // getKey returns -1 for a fee not yet written in this pass. Otherwise only its key is
        // written, and read resolves that key to the earlier instance.
        int int$$3 = parcelReferenceMap.getKey(consultationFee$$4);
        if (int$$3 != -1) {
            parcel.writeInt(int$$3);
        } else {
            int$$3 = parcelReferenceMap.put(consultationFee$$4);
            parcel.writeInt(int$$3);
            // Writes -1 for a null amount, or 1 followed by the value; read checks this marker
            // with < 0.
            if (InjectionUtil.getField(Integer.class, ConsultationFee.class, consultationFee$$4, "amount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, ConsultationFee.class, consultationFee$$4, "amount"));
            }
            parcel.writeString(consultationFee$$4.foreignUniqueId);
            CurrencyType CurrencyType$$2 = InjectionUtil.getField(CurrencyType.class, ConsultationFee.class, consultationFee$$4, "currency");
            // The currency travels as its enum name, or as a null string when unset, which matches
            // the null check in read.
            parcel.writeString(CurrencyType$$2 == null ? null : CurrencyType$$2.name());
            if (EntityIdAccessor.getId(consultationFee$$4) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(consultationFee$$4));
            }
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call means shared-instance detection covers only the graph
        // reached from this one fee.
        write(consultationFee$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.ConsultationFee getParcel() {
        return consultationFee$$0;
    }
}
