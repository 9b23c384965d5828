package unnamed;

/** Another name of ParcelWrapper in some generated $$Parcelable classes. */
public interface pm2<T> extends ParcelWrapper<T> {
}
