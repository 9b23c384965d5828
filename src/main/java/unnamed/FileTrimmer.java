/*
 * Deletes files in a folder in the order a comparator gives, until no more than maxFiles remain,
 * and returns how many are left by its own count.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

public final class FileTrimmer {

  public static final FilenameFilter ACCEPT_ALL_FILTER =
      new FilenameFilter() {
        @Override
        public boolean accept(File parent, String filename) {
          return true;
        }
      };


  public static int trimFiles(File folder, int maxFiles, Comparator<File> orderingByAge) {
    return trimFilesWithFilter(folder, ACCEPT_ALL_FILTER, maxFiles, orderingByAge);
  }


  public static int trimFilesWithFilter(File folder,
                                        FilenameFilter fileFilter,
                                        int maxFiles,
                                        Comparator<File> orderingByAge) {
    File[] files = folder.listFiles(fileFilter);
    // listFiles gives null when the folder cannot be listed, and 0 is returned.
    if (files == null) {
      return 0;
    }
    int filesCount = files.length;

    Arrays.sort(files, orderingByAge);
    for (File file : files) {
      // Example: 7 files with maxFiles 5 deletes the first two in sorted order and returns 5.
      if (filesCount <= maxFiles) {
        break;
      }

      file.delete();
      filesCount--;
    }
    return filesCount;
  }
}
