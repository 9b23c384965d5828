package unnamed;

import android.os.Parcelable;

import org.parceler.Parcels;

/**
 * org.parceler.Parcels under the names the screens call: wrap turns a bean (or a list, string,
 * boxed value...) into its $$Parcelable for an Intent or Bundle, unwrap gives the bean back.
 */
public class ParcelUtils {

    public static Parcelable wrap(Object input) { return Parcels.wrap(input); }
    public static Parcelable toParcelable(Object input) { return wrap(input); }
    public static Parcelable serialize(Object input) { return wrap(input); }
    public static Parcelable marshall(Object input) { return wrap(input); }
    public static Parcelable getParcelableBundle(Object input) { return wrap(input); }
    public static Parcelable wrapParcelable(Object input) { return wrap(input); }

    public static <T> T unwrap(Parcelable input) { return Parcels.unwrap(input); }
    public static <T> T fromParcelable(Parcelable input) { return unwrap(input); }
    public static <T> T unmarshal(Parcelable input) { return unwrap(input); }
    public static <T> T getParcelableModel(Parcelable input) { return unwrap(input); }
    public static <T> T unwrapParcelable(Parcelable input) { return unwrap(input); }
}
