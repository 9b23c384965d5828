/*
 * Flattens a ConsentForm into an Android Parcel and rebuilds it, reading and writing each field by
 * name through Parceler's InjectionUtil. The Parcel holds only values, not names, so write and
 * read must walk the fields in the same order and with the same encoding. An IdentityCollection
 * passed through both sides, and on into DOB$$Parcelable, lets an instance that appears twice be
 * written once and read back as one shared object.
 */
package com.pelveren.healthcocoplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.bean.server.DOB;
import com.pelveren.healthcocoplus.bean.server.DOB$$Parcelable;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for ConsentForm. The fields travel in declaration order; write and read must keep
 * that order.
 */
public class ConsentForm$$Parcelable
    implements Parcelable, ParcelWrapper<ConsentForm>
{

    public ConsentForm consentForm;

    public ConsentForm$$Parcelable(ConsentForm consentForm) {
        this.consentForm = consentForm;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so sharing is tracked only
        // within one parcel.
        write(consentForm, parcel, flags, new IdentityCollection());
    }

    public static void write(ConsentForm consentForm, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an instance not yet written; any other value means only that key is
        // written and the fields are not repeated.
        int identity = reference.getKey(consentForm);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new key, which goes ahead of the fields
            // so read can register the object under the same key.
            parcel.writeInt(reference.put(consentForm));
            // Field names are plain strings, so a renamed ConsentForm field is not caught by the
            // compiler here or in read.
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "pid"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "locationName"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "localPatientName"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "gender"));
            // Shares the reference collection, so a DOB object reached twice is also written only
            // once.
            DOB$$Parcelable.write(InjectionUtil.getField(DOB.class, ConsentForm.class, consentForm, "dob"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "bloodGroup"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "mobileNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "emailAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "landLineNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "address"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "medicalHistory"));
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "declaration"));
            // A Long can be null, so a flag int goes first: -1 alone for null, or 1 followed by
            // the value; a dateOfSign of 42 writes 1 then 42.
            if (InjectionUtil.getField(Long.class, ConsentForm.class, consentForm, "dateOfSign") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ConsentForm.class, consentForm, "dateOfSign"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ConsentForm.class, consentForm, "signImageURL"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ConsentForm getParcel() {
        return consentForm;
    }

    public static final Parcelable.Creator<ConsentForm$$Parcelable> CREATOR = new Creator<ConsentForm$$Parcelable>() {

        @Override
        public ConsentForm$$Parcelable[] newArray(int size) {
            return new ConsentForm$$Parcelable[size];
        }

        @Override
        public ConsentForm$$Parcelable createFromParcel(Parcel parcel) {
            return new ConsentForm$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static ConsentForm read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            // A key that is reserved but not yet filled means the object is still being built,
            // which only a loop in the data can reach.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ConsentForm) reference.get(identity);
        }
        // Reserving and storing the new object before its fields are read lets a nested reference
        // to it resolve instead of looping.
        int reservation = reference.reserve();
        ConsentForm consentForm = new ConsentForm();
        reference.put(reservation, consentForm);
        InjectionUtil.setField(ConsentForm.class, consentForm, "uniqueId", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "pid", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "locationName", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "localPatientName", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "gender", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "dob", DOB$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(ConsentForm.class, consentForm, "bloodGroup", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "mobileNumber", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "emailAddress", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "landLineNumber", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "address", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "medicalHistory", parcel.readString());
        InjectionUtil.setField(ConsentForm.class, consentForm, "declaration", parcel.readString());
        // Mirrors the flag in write: any negative int means null and no long follows; otherwise
        // one long is read and boxed.
        InjectionUtil.setField(ConsentForm.class, consentForm, "dateOfSign", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(ConsentForm.class, consentForm, "signImageURL", parcel.readString());
        // Registers the finished object under the key read from the parcel, so a later occurrence
        // of that key returns it.
        reference.put(identity, consentForm);
        return consentForm;
    }

}
