/*
 * Runnable holding a service and an event; when run, it passes both to the static zzgd.d call and
 * then calls b on that same service.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzhe;

public final class AppMeasurementRunnable implements Runnable {
    public final zzgd service;
    public final zzhe event;

    public AppMeasurementRunnable(zzgd zzgd, zzhe zzhe) {
        this.service = zzgd;
        this.event = zzhe;
    }

    public final void run() {
        zzgd.d(this.service, this.event);
        this.service.b();
    }
}
