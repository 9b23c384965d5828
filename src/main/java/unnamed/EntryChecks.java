/*
 * Rejects a map entry with a null key or value by throwing NullPointerException with a message
 * showing the pair.
 */
package unnamed;

public final class EntryChecks {
    public static void checkEntryNotNull(Object key, Object value) {
        // The key is checked first, so a pair with both null reports the key.
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
