/*
 * Static trace hook whose body is empty, so calling it changes nothing.
 */
package unnamed;

public class Tracer {

    public static void trace(String fileName) {
    }
}
