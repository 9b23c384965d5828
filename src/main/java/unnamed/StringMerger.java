/*
 * Single-method interface that combines two strings, formMet and data, into one.
 */
package unnamed;

public interface StringMerger {
    String merge(String formMet, String data);
}
