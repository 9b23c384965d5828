/*
 * A list iterator over strings whose hasNext, next, previous and index calls are all forwarded to
 * a ListIterator. That iterator is obtained once, in the constructor, from zzkv.c(list) at the
 * starting index. add, remove and set always throw UnsupportedOperationException, so no change can
 * be made through this iterator.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkv;

import java.util.ListIterator;

/**
 * An iterator over the elements in a {@link zzkv}.
 */
public final class StringListIterator implements ListIterator<String> {
    public final zzkv list;
    public final int initialIndex;
    /**
     * Created once in the constructor and never replaced, so its position tracks every next and
     * previous call.
     */
    public ListIterator<String> iterator;

    public StringListIterator(zzkv lazyStringList, int index) {
        this.list = lazyStringList;
        this.initialIndex = index;
        // The starting index is passed straight to listIterator, and the first next() continues
        // from that position.
        this.iterator = zzkv.c(list).listIterator(initialIndex);
    }

    @Override
    public void add(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public String next() {
        return iterator.next();
    }

    @Override
    public int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public String previous() {
        return iterator.previous();
    }

    @Override
    public int previousIndex() {
        return iterator.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(String s) {
        throw new UnsupportedOperationException();
    }
}
