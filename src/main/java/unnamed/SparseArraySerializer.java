/*
 * Writes a SparseArray to a Parcel, and reads it back, as a count followed by key/value pairs;
 * subclasses decide through readElement and writeElement how each value is encoded. A null array
 * is written as count -1 and read back as null. Reads must consume values in the same order in
 * which writes produced them.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseArray;

public abstract class SparseArraySerializer implements ParcelAdapter {
    public abstract Object readElement(Parcel parcel);

    public abstract void writeElement(Object value, Parcel parcel);

    @Override
    public void write(Object object, Parcel parcel) {
        writeSparseArray((SparseArray) object, parcel);
    }

    @Override
    public SparseArray readSparseArray(Parcel parcel) {
        SparseArray array = null;
        // Example: entries {3: a, 7: b} are written as 2, 3, a, 7, b; any negative count,
        // including -1, reads back as null.
        int size = parcel.readInt();
        if (size >= 0) {
            array = new SparseArray(size);
            for (int i = 0; i < size; i++) {
                // append fits here because keys are read back in the order keyAt wrote them, which
                // is ascending.
                array.append(parcel.readInt(), readElement(parcel));
            }
        }
        return array;
    }

    public void writeSparseArray(SparseArray sparseArray, Parcel parcel) {
        if (sparseArray == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(sparseArray.size());
            for (int i = 0; i < sparseArray.size(); i++) {
                parcel.writeInt(sparseArray.keyAt(i));
                writeElement(sparseArray.valueAt(i), parcel);
            }
        }
    }
}
