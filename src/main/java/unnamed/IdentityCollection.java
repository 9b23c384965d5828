package unnamed;

/**
 * ParcelIdentities under org.parceler.IdentityCollection's own method names, as one generated
 * $$Parcelable class calls them. ParcelReferenceMap extends it, so the map a caller holds can be
 * handed to that class's write and read.
 */
public class IdentityCollection extends ParcelIdentities {

    public void put(int id, Object value) { set(id, value); }

    public int getKey(Object value) { return keyOf(value); }

    public int put(Object value) { return add(value); }
}
