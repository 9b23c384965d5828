package unnamed;

import org.parceler.IdentityCollection;

/**
 * org.parceler.IdentityCollection (a final class) under the names the generated $$Parcelable
 * classes call: the ids of the instances already written to, or read from, one parcel, so a
 * shared reference travels once and a reference loop is detected. ParcelReferenceMap extends it
 * with the other names, so either can be handed to the other's write and read.
 */
public class ParcelIdentities {

    private final IdentityCollection ids = new IdentityCollection();

    /** An instance (or a reservation) is stored under this id. */
    public boolean containsKey(int id) { return ids.containsKey(id); }

    /** The id is reserved for an instance still being read: a reference loop. */
    public boolean isReserved(int id) { return ids.isReserved(id); }

    public <T> T get(int id) { return ids.get(id); }

    /** A new id for an instance about to be read. */
    public int reserve() { return ids.reserve(); }

    public void set(int id, Object value) { ids.put(id, value); }

    /** The id of an instance already stored, or -1. */
    public int keyOf(Object value) { return ids.getKey(value); }

    /** Stores an instance under a new id and returns that id. */
    public int add(Object value) { return ids.put(value); }
}
