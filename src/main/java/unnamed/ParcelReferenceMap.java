package unnamed;

/** IdentityCollection under the other names the generated $$Parcelable classes call. */
public class ParcelReferenceMap extends IdentityCollection {

    // containsKey(int)
    public boolean contains(int id) { return containsKey(id); }
    public boolean containsId(int id) { return containsKey(id); }
    public boolean containsReference(int id) { return containsKey(id); }
    public boolean containsHandle(int id) { return containsKey(id); }
    public boolean hasReference(int id) { return containsKey(id); }
    public boolean isExisting(int id) { return containsKey(id); }

    // isReserved(int)
    public boolean isInProgress(int id) { return isReserved(id); }
    public boolean isCycle(int id) { return isReserved(id); }
    public boolean isCircular(int id) { return isReserved(id); }
    public boolean isLoop(int id) { return isReserved(id); }
    public boolean isLooping(int id) { return isReserved(id); }
    public boolean isInstanceLoop(int id) { return isReserved(id); }
    public boolean isPending(int id) { return isReserved(id); }

    // get(int)
    public <T> T getReference(int id) { return get(id); }
    public <T> T getInstance(int id) { return get(id); }
    public <T> T getObject(int id) { return get(id); }

    // reserve()
    public int reserveId() { return reserve(); }
    public int nextId() { return reserve(); }
    public int nextHandle() { return reserve(); }

    // set(int, Object)
    public void putReference(int id, Object value) { set(id, value); }
    public void putInstance(int id, Object value) { set(id, value); }
    public void putObject(int id, Object value) { set(id, value); }

    // keyOf(Object)
    public int getId(Object value) { return keyOf(value); }
    public int getWrittenId(Object value) { return keyOf(value); }
    public int getExistingId(Object value) { return keyOf(value); }
    public int getHandle(Object value) { return keyOf(value); }
    public int idOf(Object value) { return keyOf(value); }
    public int indexOf(Object value) { return keyOf(value); }
    public int getIdentity(Object value) { return keyOf(value); }

    // add(Object)
    public int addWritten(Object value) { return add(value); }
    public int addReference(Object value) { return add(value); }
    public int addNew(Object value) { return add(value); }
    public int assignId(Object value) { return add(value); }
    public int assignHandle(Object value) { return add(value); }
    public int generateId(Object value) { return add(value); }
    public int putId(Object value) { return add(value); }
    public int putNewId(Object value) { return add(value); }
    public int register(Object value) { return add(value); }
    public int reserveId(Object value) { return add(value); }
    public int reserve(Object value) { return add(value); }
    public int addId(Object value) { return add(value); }
}
