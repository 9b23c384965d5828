package unnamed;

/** org.parceler.ParcelerRuntimeException as thrown by some generated $$Parcelable classes. */
public class qm2 extends org.parceler.ParcelerRuntimeException {

    public qm2(String message) {
        super(message);
    }
}
