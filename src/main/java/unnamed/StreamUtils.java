package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

  /**
   * A callback to allow canceling a copy operation part way through.
   */
  public interface ProgressCallback {
    /**
     * @param progress the number of bytes copied so far.
     * @param max      the max number of bytes to be copied.
     * @return true if the copy should continue
     */
    boolean shouldContinue(int progress, int max);
  }

  /**
   * A null closeable is ignored, and any exception from close is swallowed.
   */
  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (Exception e) {
      // Do nothing
    }
  }

  public static boolean checkProgress(ProgressCallback callback, int progress, int max) {
    if (callback != null) {
      // Stops only when the callback asks to AND less than 75% is copied. With max 1000, a cancel
      // at 800 bytes (80%) is ignored.
      return !callback.shouldContinue(progress, max) && progress * 100 / max < 75;
    }else{
      return false;
    }
  }

  public static boolean copy(InputStream in, OutputStream out, ProgressCallback callback, int count) throws IOException {
    int max = in.available();
    if (max <= 0) {
      // When available() reports nothing, 500 KiB is used as the assumed total for progress.
      max = 500 * 1024;
    }

    // count sets both the buffer size and the most bytes taken per read.
    byte[] buffer = new byte[count];
    int count2 = -1;
    int totalBytes = 0;

    // Checked before the first read, so a callback can cancel at zero bytes.
    if (checkProgress(callback, totalBytes, max)) {
      return false;
    }

    while ((count2 = in.read(buffer, 0, count)) != -1) {
      out.write(buffer, 0, count2);
      totalBytes += count2;

      if (checkProgress(callback, totalBytes, max)) {
          // A cancelled copy returns false without flushing out.
          return false;
      }
    }

    out.flush();

    return true;
  }

  public static void drain(InputStream is) {
    byte[] bytes = new byte[32 * 1024];
    int read=-1;

    try {
      // Reads to the end and discards the data. The stream is always closed, even after an
      // IOException.
      while( (read = is.read(bytes, 0, bytes.length)) != -1){
          //do nothing
      };
    } catch (IOException e) {
      // Do nothing
    } finally {
      closeQuietly(is);
    }
  }

}
