package unnamed;

/** Another name of ParcelWrapper in some generated $$Parcelable classes. */
public interface ParcelHolder<T> extends ParcelWrapper<T> {
}
