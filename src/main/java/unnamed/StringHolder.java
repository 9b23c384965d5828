/*
 * Wraps one final string, which the static getValue reads.
 */
package unnamed;

public final class StringHolder {
  public final String value;
  public StringHolder(String value) {
    this.value = value;
  }

  public static String getValue(StringHolder holder) {
    return holder.value;
  }
}
