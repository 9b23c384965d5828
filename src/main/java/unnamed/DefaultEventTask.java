/*
 * Runnable that hands an event and its request to the object returned by zzge.S(owner), choosing
 * between two of its methods.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzge;
import com.google.android.gms.measurement.internal.zzkr;
import com.google.android.gms.measurement.internal.zzn;

public final class DefaultEventTask implements Runnable {
  public final zzge owner;
  public final zzkr event;
  public final zzn request;
  public DefaultEventTask(zzge owner, zzkr event, zzn request) {
    this.owner = owner;
    this.event = event;
    this.request = request;
  }

  @Override
  public final void run() {
    // e0 is invoked on that object before the event is handed over in either branch.
    zzge.S(owner).e0();

    if (event.z0() == null) {
      zzge.S(owner).M(this.event, this.request);
    } else {
      zzge.S(owner).v(this.event, this.request);
    }

  }
}
