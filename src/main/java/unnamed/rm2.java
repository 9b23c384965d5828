package unnamed;

import android.os.Parcelable;

import org.parceler.Parcels;

/** org.parceler.Parcels under its short name: a = unwrap, c = wrap. */
public class rm2 {

    public static <T> T a(Parcelable input) { return Parcels.unwrap(input); }

    public static Parcelable c(Object input) { return Parcels.wrap(input); }
}
