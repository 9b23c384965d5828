/*
 * Moves a Prescription through an Android Parcel: write emits its identity key, eight id and
 * author strings, two times, two flags, the advice, the drug and test lists and the entity id, and
 * read consumes them in that exact order. Nested drug items and test entries go through
 * DrugItem$$Parcelable and DiagnosticTestsPrescription$$Parcelable with the same
 * IdentityCollection, so an object shared by several places in one parcel is written once and
 * comes back as one instance. Boxed values and lists that may be null each carry a leading int
 * that marks null.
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
 * Parcelable wrapper for Prescription. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Prescription$$Parcelable
    implements Parcelable, ParcelWrapper<Prescription>
{

    public Prescription prescription;

    public Prescription$$Parcelable(Prescription prescription) {
        this.prescription = prescription;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(prescription, parcel, flags, new IdentityCollection());
    }

    public static void write(Prescription prescription, Parcel parcel, int flags, IdentityCollection reference) {
        // A known object gets only its key written; read returns the instance it built for that
        // key.
        int identity = reference.getKey(prescription);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key precedes the fields so read can bind the rebuilt object to it at the
            // end.
            parcel.writeInt(reference.put(prescription));
            parcel.writeString(InjectionUtil.getField(String.class, Prescription.class, prescription, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, Prescription.class, prescription, "uniqueEmrId"));
            parcel.writeString(InjectionUtil.getField(String.class, Prescription.class, prescription, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, Prescription.class, prescription, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, Prescription.class, prescription, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, Prescription.class, prescription, "patientId"));
            parcel.writeString(InjectionUtil.getField(String.class, Prescription.class, prescription, "visitId"));
            parcel.writeString(InjectionUtil.getField(String.class, Prescription.class, prescription, "createdBy"));
            // createdTime is a boxed Long: -1 alone means null, while 1 is followed by the long,
            // since Parcel has no nullable long.
            if (InjectionUtil.getField(Long.class, Prescription.class, prescription, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Prescription.class, prescription, "createdTime"));
            }
            if (InjectionUtil.getField(Long.class, Prescription.class, prescription, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Prescription.class, prescription, "updatedTime"));
            }
            // Boolean flags take two ints when set, e.g. discarded false is 1 then 0, while null
            // is a single -1.
            if (InjectionUtil.getField(Boolean.class, Prescription.class, prescription, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, Prescription.class, prescription, "discarded") ? 1 : 0);
            }
            if (InjectionUtil.getField(Boolean.class, Prescription.class, prescription, "inHistory") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, Prescription.class, prescription, "inHistory") ? 1 : 0);
            }
            parcel.writeString(InjectionUtil.getField(String.class, Prescription.class, prescription, "advice"));
            // The list goes as its size, then each element; null writes -1, so an empty list (0)
            // and a null list stay distinct. Two drug items write 2 followed by two nested
            // records.
            List<DrugItem> items = InjectionUtil.getField(new InjectionUtil.GenericType<List<DrugItem>>(), Prescription.class, prescription, "items");
            if (items == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(items.size());
                for (DrugItem item : items) {
                    // Passing the same reference lets a drug item that already appeared in this
                    // parcel be written as its key only.
                    DrugItem$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            List<DiagnosticTestsPrescription> diagnosticTests = InjectionUtil.getField(new InjectionUtil.GenericType<List<DiagnosticTestsPrescription>>(), Prescription.class, prescription, "diagnosticTests");
            if (diagnosticTests == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(diagnosticTests.size());
                for (DiagnosticTestsPrescription item : diagnosticTests) {
                    DiagnosticTestsPrescription$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // The Sugar entity id comes last, after both lists, and read expects it there.
            if (EntityIdAccessor.getId(prescription) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(prescription));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Prescription getParcel() {
        return prescription;
    }

    public static final Parcelable.Creator<Prescription$$Parcelable> CREATOR = new Creator<Prescription$$Parcelable>() {

        @Override
        public Prescription$$Parcelable[] newArray(int size) {
            return new Prescription$$Parcelable[size];
        }

        @Override
        public Prescription$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts a new IdentityCollection, matching writeToParcel.
            return new Prescription$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static Prescription read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A key already in the collection returns the existing instance, so shared objects stay
        // shared after reading; a reserved key instead stops the read with ParserException.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Prescription) reference.get(identity);
        }
        // The empty prescription is bound to a reserved slot before the nested reads run, as those
        // reads use the same collection.
        int reservation = reference.reserve();
        Prescription prescription = new Prescription();
        reference.put(reservation, prescription);
        InjectionUtil.setField(Prescription.class, prescription, "uniqueId", parcel.readString());
        InjectionUtil.setField(Prescription.class, prescription, "uniqueEmrId", parcel.readString());
        InjectionUtil.setField(Prescription.class, prescription, "doctorId", parcel.readString());
        InjectionUtil.setField(Prescription.class, prescription, "locationId", parcel.readString());
        InjectionUtil.setField(Prescription.class, prescription, "hospitalId", parcel.readString());
        InjectionUtil.setField(Prescription.class, prescription, "patientId", parcel.readString());
        InjectionUtil.setField(Prescription.class, prescription, "visitId", parcel.readString());
        InjectionUtil.setField(Prescription.class, prescription, "createdBy", parcel.readString());
        // Each ternary reads the flag first and calls readLong only when it is not negative,
        // keeping the stream in step with write.
        InjectionUtil.setField(Prescription.class, prescription, "createdTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(Prescription.class, prescription, "updatedTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        // Here the flag is read, then a second int; only 1 means true, so 0 or any other value
        // gives false.
        InjectionUtil.setField(Prescription.class, prescription, "discarded", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(Prescription.class, prescription, "inHistory", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(Prescription.class, prescription, "advice", parcel.readString());
        // A negative size leaves the list null and zero gives an empty list; e.g. a size of 3
        // reads three nested drug items in order.
        int itemsSize = parcel.readInt();
        List<DrugItem> items = null;
        if (itemsSize >= 0) {
            items = new ArrayList<>(itemsSize);
            for (int i = 0; i < itemsSize; i++) {
                items.add(DrugItem$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(Prescription.class, prescription, "items", items);
        int diagnosticTestsSize = parcel.readInt();
        List<DiagnosticTestsPrescription> diagnosticTests = null;
        if (diagnosticTestsSize >= 0) {
            diagnosticTests = new ArrayList<>(diagnosticTestsSize);
            for (int i = 0; i < diagnosticTestsSize; i++) {
                // Test entries are read with the shared collection, so an entry written earlier in
                // this parcel comes back as the same instance.
                diagnosticTests.add(DiagnosticTestsPrescription$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(Prescription.class, prescription, "diagnosticTests", diagnosticTests);
        EntityIdAccessor.setId(prescription, parcel.readInt() < 0 ? null : parcel.readLong());
        // Binding the finished object under the writer's key lets later references in this parcel
        // resolve to it.
        reference.put(identity, prescription);
        return prescription;
    }

}
