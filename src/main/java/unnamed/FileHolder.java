/*
 * Holds a public TreeSet of File objects, ordered by File's natural pathname comparison.
 */
package unnamed;

import java.io.File;
import java.util.TreeSet;

public class FileHolder {
    public TreeSet<File> files;
}
