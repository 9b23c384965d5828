package unnamed;

/** org.parceler.ParcelerRuntimeException as thrown by some generated $$Parcelable classes. */
public class ParcelReadException extends org.parceler.ParcelerRuntimeException {

    public ParcelReadException(String message) {
        super(message);
    }
}
