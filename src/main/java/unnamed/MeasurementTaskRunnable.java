/*
 * Runnable that, when run, calls e0 on the service, passes the wrapped task to its z method and
 * then calls d0, so the task call sits between the other two.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzjt;
import com.google.android.gms.measurement.internal.zzkk;

public final class MeasurementTaskRunnable implements Runnable {
    public final Runnable task;
    public final zzkk service;

    public MeasurementTaskRunnable(zzjt zzjt, zzkk zzkk, Runnable runnable) {
        this.service = zzkk;
        this.task = runnable;
    }

    public final void run() {
        this.service.e0();
        this.service.z(this.task);
        this.service.d0();
    }
}
