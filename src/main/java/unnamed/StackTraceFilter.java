package unnamed;

/**
 * Interface for filtering stack traces.
 */
public interface StackTraceFilter {

    /**
     * Returns the filtered form of the given stack trace.
     */
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
