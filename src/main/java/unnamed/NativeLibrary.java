/*
 * Loads a list of native libraries once under a lock, then runs the onLoad hook. The result, or
 * the link error, is kept and returned on every later call without retrying.
 */
package unnamed;

import java.util.List;

import javax.annotation.Nullable;

public abstract class NativeLibrary {
  public final Object lock;
  public boolean loaded;
  public volatile UnsatisfiedLinkError loadError;
  public List<String> libraries;

  public NativeLibrary(List<String> libraries) {
    this.lock = new Object();
    this.needsLoad = true;
    this.loaded = false;
    this.loadError = null;
    this.libraries = libraries;
  }

  public Boolean needsLoad;

  public void ensureLoaded() {
    // Throws the link error stored by a failed load.
    if (!load()) {
      throw loadError;
    }
  }

  @Nullable
  public boolean load() {
    synchronized (lock) {
      if (needsLoad) {
        try {
          for (final String library : libraries) {
            NativeLibLoader.loadLibrary(library);
          }
          onLoad();

          loaded = true;
          // The list is dropped after success, since it is not read once needsLoad is false.
          libraries = null;
        } catch (UnsatisfiedLinkError e) {
          loadError = e;
          loaded = false;
        }
        needsLoad = false;
      }
      return loaded;
    }
  }

  public void onLoad() {
  }
}
