/*
 * Copies a DiagnosticTest into an Android Parcel and rebuilds it from one, using Parceler helpers.
 * write puts an identity key first, then the three strings fetched by field name through
 * InjectionUtil, then the id marker. read consumes the same values in the same order. An
 * IdentityCollection passed through both sides maps keys to instances, so a test that appears
 * twice in one parcel is sent once and comes back as one shared object.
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
 * Parcelable wrapper for DiagnosticTest. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DiagnosticTest$$Parcelable
    implements Parcelable, ParcelWrapper<DiagnosticTest>
{

    public DiagnosticTest diagnosticTest;

    public DiagnosticTest$$Parcelable(DiagnosticTest diagnosticTest) {
        this.diagnosticTest = diagnosticTest;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection for each top-level call means keys only refer back within this one
        // parcel.
        write(diagnosticTest, parcel, flags, new IdentityCollection());
    }

    public static void write(DiagnosticTest diagnosticTest, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(diagnosticTest);
        // getKey gives -1 for an instance not yet written; an instance already written sends just
        // its key and none of its fields.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(diagnosticTest));
            // Fields are fetched by name at runtime, so renaming uniqueId, testName or specimen in
            // DiagnosticTest breaks this with no compile error.
            parcel.writeString(InjectionUtil.getField(String.class, DiagnosticTest.class, diagnosticTest, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, DiagnosticTest.class, diagnosticTest, "testName"));
            parcel.writeString(InjectionUtil.getField(String.class, DiagnosticTest.class, diagnosticTest, "specimen"));
            // Id marker: a null id writes only -1, while id 42 writes 1 and then the long 42.
            if (EntityIdAccessor.getId(diagnosticTest) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(diagnosticTest));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DiagnosticTest getParcel() {
        return diagnosticTest;
    }

    public static final Parcelable.Creator<DiagnosticTest$$Parcelable> CREATOR = new Creator<DiagnosticTest$$Parcelable>() {

        @Override
        public DiagnosticTest$$Parcelable[] newArray(int size) {
            return new DiagnosticTest$$Parcelable[size];
        }

        @Override
        public DiagnosticTest$$Parcelable createFromParcel(Parcel parcel) {
            return new DiagnosticTest$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DiagnosticTest read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            // A reserved key points to an instance whose fields are still being filled, and read
            // refuses to hand it back.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DiagnosticTest) reference.get(identity);
        }
        int reservation = reference.reserve();
        DiagnosticTest diagnosticTest = new DiagnosticTest();
        reference.put(reservation, diagnosticTest);
        InjectionUtil.setField(DiagnosticTest.class, diagnosticTest, "uniqueId", parcel.readString());
        InjectionUtil.setField(DiagnosticTest.class, diagnosticTest, "testName", parcel.readString());
        InjectionUtil.setField(DiagnosticTest.class, diagnosticTest, "specimen", parcel.readString());
        // readInt is called first; a value below zero gives a null id and no long is read.
        EntityIdAccessor.setId(diagnosticTest, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, diagnosticTest);
        return diagnosticTest;
    }

}
