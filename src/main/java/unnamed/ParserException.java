/*
 * Unchecked exception for parse failures, with an optional cause.
 */
package unnamed;

public class ParserException extends RuntimeException {

  public ParserException(String message) {
    super(message);
  }

  public ParserException(String message, Exception parent) {
    super(message, parent);
  }

}
