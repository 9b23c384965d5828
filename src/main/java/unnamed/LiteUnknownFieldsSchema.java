/*
 * Implements each UnknownFieldsSchema operation by casting its arguments to zzkt or zzib and
 * delegating to zzkt's methods. A message's unknown-field value lives in zzib.zzb_2, which the
 * getters read and setUnknownFieldsRef writes. The add methods build a protobuf wire tag from the
 * field number and wire type and pass it to c together with the value. hasExtensions reports false
 * for every reader.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzgt;
import com.google.android.gms.internal.measurement.zzib;
import com.google.android.gms.internal.measurement.zzkt;

public final class LiteUnknownFieldsSchema extends UnknownFieldsSchema {

    @Override
    public final void addFixed32(Object object, int fieldNumber, int value) {
        // Tag is fieldNumber << 3 | 5, the fixed32 wire type; for example, field 2 gives 16 | 5 =
        // 21.
        object = (zzkt)object;
        ((zzkt)object).c(fieldNumber << 3 | 5, value);
    }

    @Override
    public final void addVarint(Object object, int fieldNumber, long value) {
        // Wire type 0 is varint, so field 3 gives the tag 3 << 3 = 24.
        object = (zzkt)object;
        ((zzkt)object).c(fieldNumber << 3 | 0, value);
    }

    @Override
    public final void addLengthDelimited(Object object, int fieldNumber, zzgt value) {
        // Wire type 2 is length-delimited; for example, field 1 gives 8 | 2 = 10.
        object = (zzkt)object;
        ((zzkt)object).c(fieldNumber << 3 | 2, value);
    }

    @Override
    public final void addFixed64(Object object, int fieldNumber, long value) {
        // Wire type 1 is fixed64; for example, field 4 gives 32 | 1 = 33.
        object = (zzkt)object;
        ((zzkt)object).c(fieldNumber << 3 | 1, value);
    }

    @Override
    public final Object newUnknownFields() {
        return zzkt.g();
    }

    @Override
    public final void setUnknownFields(Object object, Object fields) {
        // setUnknownFields and assignUnknownFields both store the value directly through
        // setUnknownFieldsRef.
        LiteUnknownFieldsSchema.setUnknownFieldsRef(object, (zzkt)fields);
    }

    @Override
    public final void assignUnknownFields(Object object, Object fields) {
        LiteUnknownFieldsSchema.setUnknownFieldsRef(object, (zzkt)fields);
    }

    @Override
    public final void addGroup(Object object, int fieldNumber, Object group) {
        object = (zzkt)object;
        // Wire type 3 is the group start type; for example, field 5 gives 40 | 3 = 43.
        group = (zzkt)group;
        ((zzkt)object).c(fieldNumber << 3 | 3, (zzkt)group);
    }

    @Override
    public final Object getUnknownFields(Object object) {
        return ((zzib)object).zzb_2;
    }

    @Override
    public final Object getMutableUnknownFields(Object object) {
        zzkt fields = ((zzib)object).zzb_2;
        zzkt defaultFields = zzkt.a();
        // Identity check: if the object still holds the very instance a() returns, a fresh g()
        // instance is stored first and returned, so later writes go to the object's own container
        // rather than that one.
        if (fields == defaultFields) {
            fields = zzkt.g();
            LiteUnknownFieldsSchema.setUnknownFieldsRef(object, fields);
            return fields;
        }
        return fields;
    }

    @Override
    public final void makeFieldsImmutable(Object object) {
        // Unlike toImmutable, this reads the container out of the message's zzb_2 before calling
        // i() on it.
        object = ((zzib)object).zzb_2;
        ((zzkt)object).i();
    }

    @Override
    public final int getSerializedSize(Object object) {
        object = (zzkt)object;
        return ((zzkt)object).j();
    }

    @Override
    public final int getSerializedSizeAsMessageSet(Object object) {
        object = (zzkt)object;
        return ((zzkt)object).k();
    }

    @Override
    public final void writeTo(Object object, FieldWriter writer) {
        object = (zzkt)object;
        ((zzkt)object).h(writer);
    }

    @Override
    public final void writeAsMessageSetTo(Object object, FieldWriter writer) {
        object = (zzkt)object;
        ((zzkt)object).e(writer);
    }

    @Override
    public final Object toImmutable(Object object) {
        zzkt fields = (zzkt)object;
        // Calls i() and returns the same instance, not a copy.
        fields.i();
        return fields;
    }

    @Override
    public final Object mergeUnknownFields(Object object, Object other) {
        zzkt fields = (zzkt)object;
        other = (zzkt)other;
        zzkt defaultFields = zzkt.a();
        // Uses equals, not identity. When other matches a(), the first container is returned
        // unchanged and b is never called.
        boolean isDefault = other.equals(defaultFields);
        if (isDefault) {
            return fields;
        }
        return zzkt.b(fields, (zzkt)other);
    }

    @Override
    public final boolean hasExtensions(FieldReader reader) {
        return false;
    }

    /**
     * Sole writer of zzb_2 in this class; every setter and getMutableUnknownFields go through it.
     */
    public static void setUnknownFieldsRef(Object object, zzkt fields) {
        ((zzib)object).zzb_2 = fields;
    }
}
