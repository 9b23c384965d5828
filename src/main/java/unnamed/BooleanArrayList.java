/*
 * A growable list of primitive booleans that keeps its elements in the first size slots of an
 * array. The boxed methods (add, get, set, remove, indexOf) unbox and work on the array directly,
 * and every mutator first calls ensureMutable from FreezableList. When the array is full,
 * single-element adds grow it to size*3/2+1, while addAll from another BooleanArrayList grows it
 * to exactly the combined size. f copies the elements into a new list with a chosen capacity.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzie;
import com.google.android.gms.internal.measurement.zzik;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * A mutable list of primitive booleans backed by an array.
 */
public final class BooleanArrayList extends FreezableList implements zzik, PrimitiveCollection,
        RandomAccess {
    /**
     * Backing storage; slots at or past size are never read by get, indexOf or equals.
     */
    public boolean[] values;
    /**
     * Count of live elements at the front of values.
     */
    public int size;

    static {
        new BooleanArrayList(new boolean[0], 0).b();
    }

    /**
     * Starts with capacity 10 and no elements.
     */
    public BooleanArrayList() {
        this(new boolean[10], 0);
    }

    /**
     * Uses the given array as storage without copying it, so size must not exceed b.length.
     */
    public BooleanArrayList(boolean[] b, int size) {
        this.values = b;
        this.size = size;
    }

    /**
     * Rejects indexes outside 0..size-1; without this, get could return stale slots between size
     * and values.length.
     */
    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    public final String outOfBoundsMessage(int index) {
        return new StringBuilder(35).append("Index:").append(index).append(", Size:").append(size).toString();
    }

    /**
     * Generates a modifiable list of this instance in the specified size.
     *
     * @param i the specified size of list
     * @throws IllegalArgumentException is thrown if destination size if less than the current size.
     */
    @Override
    public final zzik f(int i) {
        // A capacity below size would drop elements, so it is refused; a larger capacity pads the
        // copy with false through Arrays.copyOf.
        if (i < size) {
            throw new IllegalArgumentException();
        }
        return new BooleanArrayList(Arrays.copyOf(values, i), size);
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    @Override
    public final void add(int index, Object element) {
        // The element is cast and unboxed before the mutability check, so a null element throws
        // NullPointerException and a non-Boolean throws ClassCastException before anything else
        // happens.
        boolean booleanValue = (Boolean) element;
        ensureMutable();
        // index == size is allowed here and appends.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
        // With spare room, elements from index onward shift one slot right in place; otherwise
        // they are copied into a larger array with a gap at index. Example: a full 10-slot list
        // with an add at index 4 gets a 16-slot array, with old 0..3 unchanged and old 4..9 moved
        // to 5..10.
        if (size < values.length) {
            System.arraycopy(values, index, values, index + 1, size - index);
        } else {
            boolean[] b = new boolean[size * 3 / 2 + 1];
            System.arraycopy(values, 0, b, 0, index);
            System.arraycopy(values, index, b, index + 1, size - index);
            this.values = b;
        }
        values[index] = booleanValue;
        size++;
        modCount++;
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Boolean)) {
            return -1;
        }
        boolean unboxedObject = (boolean) o;
        int count = size();
        for (int i = 0; i < count; i++) {
            if (values[i] == unboxedObject) {
                return i;
            }

        }
        return -1;
    }

    @Override
    public final boolean add(Object obj) {
        addBoolean((Boolean) obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        zzie.d(collection);
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }
        BooleanArrayList rhs = (BooleanArrayList) collection;
        if (rhs.size == 0) {
            return false;
        }
        // Checked before adding so that size + rhs.size cannot wrap past Integer.MAX_VALUE to a
        // negative number.
        int maxSize = Integer.MAX_VALUE - size;
        if (maxSize < rhs.size) {
            // Overflow.
            throw new OutOfMemoryError();
        }
        int newSize = size + rhs.size;
        // Unlike single adds, this grows to exactly newSize and leaves no spare room.
        if (newSize > values.length) {
            values = Arrays.copyOf(values, newSize);
        }
        System.arraycopy(rhs.values, 0, values, size, rhs.size);
        size = newSize;
        modCount++;
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BooleanArrayList)) {
            // Arguments that are not a BooleanArrayList go to the superclass comparison.
            return super.equals(o);
        }
        BooleanArrayList other = (BooleanArrayList) o;
        if (size != other.size) {
            return false;
        }
        boolean[] arr = other.values;
        for (int i = 0; i < size; i++) {
            if (values[i] != arr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return values[index];
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        boolean obj = values[index];
        // Removing the last element needs no shift; with size 5 and index 1, values 2..4 move to
        // 1..3.
        if (index < size - 1) {
            System.arraycopy(values, index + 1, values, index, size - index - 1);
        }
        size--;
        modCount++;
        return obj;
    }

    @Override
    public final boolean remove(Object obj) {
        ensureMutable();
        for (int i = 0; i < size; i++) {
            // values[i] is boxed for equals, so a null obj throws NullPointerException and only an
            // equal Boolean matches; only the first match is removed.
            if (obj.equals(values[i])) {
                System.arraycopy(values, i + 1, values, i, size - i - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        // Only the order of the bounds is checked here; other bad bounds are left to
        // System.arraycopy to reject. Example: size 5, fromIndex 1, toIndex 3 moves values 3..4 to
        // 1..2 and leaves size 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        System.arraycopy(values, toIndex, values, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object set(int index, Object element) {
        // Unboxes before checking mutability or the index, and returns the previous value boxed.
        boolean value = (boolean) element;
        ensureMutable();
        checkIndex(index);
        boolean originalValue = values[index];
        values[index] = value;
        return originalValue;
    }

    @Override
    public final int size() {
        return size;
    }

    /**
     * Appends a value, growing the backing array by half when it is full.
     */
    public final void addBoolean(boolean z) {
        ensureMutable();
        if (size == values.length) {
            // Example: a full 10-slot array becomes 16 slots (10*3/2+1); the +1 lets a zero-length
            // array grow to one slot.
            boolean[] tempArray = new boolean[((size * 3) / 2) + 1];
            System.arraycopy(this.values, 0, tempArray, 0, this.size);
            this.values = tempArray;
        }
        values[size++] = z;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            // Folds each live element in order with multiplier 31 and ignores slots past size.
            result = (31 * result) + zzie.c(values[i]);
        }
        return result;
    }

}
