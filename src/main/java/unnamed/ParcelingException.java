package unnamed;

/** org.parceler.ParcelerRuntimeException as thrown by some generated $$Parcelable classes. */
public class ParcelingException extends org.parceler.ParcelerRuntimeException {

    public ParcelingException(String message) {
        super(message);
    }
}
