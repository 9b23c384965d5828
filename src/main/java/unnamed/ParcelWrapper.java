package unnamed;

/**
 * org.parceler.ParcelWrapper under the name the generated $$Parcelable classes implement, so
 * Parcels.unwrap accepts them.
 */
public interface ParcelWrapper<T> extends org.parceler.ParcelWrapper<T> {
}
