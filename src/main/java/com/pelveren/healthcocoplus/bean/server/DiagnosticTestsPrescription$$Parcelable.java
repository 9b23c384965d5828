/*
 * Copies a DiagnosticTestsPrescription into an Android Parcel and back with Parceler helpers. Its
 * one field, the nested DiagnosticTest, is not written here but handed to
 * DiagnosticTest$$Parcelable.write and read along with the same IdentityCollection. The
 * prescription and its test therefore draw keys from one numbering, and a test shared by several
 * prescriptions in one parcel is sent only once. Values go out as identity key, nested test, then
 * id marker, and read takes them back in that order.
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
 * Parcelable wrapper for DiagnosticTestsPrescription. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DiagnosticTestsPrescription$$Parcelable
    implements Parcelable, ParcelWrapper<DiagnosticTestsPrescription>
{

    public DiagnosticTestsPrescription diagnosticTestsPrescription;

    public DiagnosticTestsPrescription$$Parcelable(DiagnosticTestsPrescription diagnosticTestsPrescription) {
        this.diagnosticTestsPrescription = diagnosticTestsPrescription;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a new key space; the nested test write reuses it through the reference argument.
        write(diagnosticTestsPrescription, parcel, flags, new IdentityCollection());
    }

    public static void write(DiagnosticTestsPrescription diagnosticTestsPrescription, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(diagnosticTestsPrescription);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The prescription's key is written before its test, so the test's key follows it in
            // the stream.
            parcel.writeInt(reference.put(diagnosticTestsPrescription));
            // The field is looked up by the name test through reflection, so renaming it in
            // DiagnosticTestsPrescription breaks this at runtime.
            DiagnosticTest$$Parcelable.write(InjectionUtil.getField(DiagnosticTest.class, DiagnosticTestsPrescription.class, diagnosticTestsPrescription, "test"), parcel, flags, reference);
            if (EntityIdAccessor.getId(diagnosticTestsPrescription) == null) {
                parcel.writeInt(-1);
            } else {
                // Marker 1 means a long id follows; -1 on its own stands for a null id.
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(diagnosticTestsPrescription));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DiagnosticTestsPrescription getParcel() {
        return diagnosticTestsPrescription;
    }

    public static final Parcelable.Creator<DiagnosticTestsPrescription$$Parcelable> CREATOR = new Creator<DiagnosticTestsPrescription$$Parcelable>() {

        @Override
        public DiagnosticTestsPrescription$$Parcelable[] newArray(int size) {
            return new DiagnosticTestsPrescription$$Parcelable[size];
        }

        @Override
        public DiagnosticTestsPrescription$$Parcelable createFromParcel(Parcel parcel) {
            return new DiagnosticTestsPrescription$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DiagnosticTestsPrescription read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DiagnosticTestsPrescription) reference.get(identity);
        }
        int reservation = reference.reserve();
        DiagnosticTestsPrescription diagnosticTestsPrescription = new DiagnosticTestsPrescription();
        // The object is registered in the reserved slot before the nested test is read, so a loop
        // back to it during that read hits the reserved check and throws.
        reference.put(reservation, diagnosticTestsPrescription);
        InjectionUtil.setField(DiagnosticTestsPrescription.class, diagnosticTestsPrescription, "test", DiagnosticTest$$Parcelable.read(parcel, reference));
        EntityIdAccessor.setId(diagnosticTestsPrescription, parcel.readInt() < 0 ? null : parcel.readLong());
        // Stored again under the key read from the stream, which later back-references in the same
        // parcel use.
        reference.put(identity, diagnosticTestsPrescription);
        return diagnosticTestsPrescription;
    }

}
