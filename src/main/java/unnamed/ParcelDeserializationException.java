package unnamed;

/** org.parceler.ParcelerRuntimeException as thrown by some generated $$Parcelable classes. */
public class ParcelDeserializationException extends org.parceler.ParcelerRuntimeException {

    public ParcelDeserializationException(String message) {
        super(message);
    }
}
