/*
 * Content observer whose only reaction to each change notification is one static call into an
 * internal class of the measurement library.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.gms.internal.measurement.zzcw;

public final class SettingsChangeObserver extends ContentObserver {
  public SettingsChangeObserver(ObserverOwner owner, Handler handler) {
    super((Handler)null);
  }

  @Override
  public final void onChange(boolean selfChange) {
    zzcw.g();
  }
}
