/*
 * Runnable that captures a service together with a name, origin, value and timestamp; when run, it
 * passes those four to the service's T method in that order.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzhh;

public final class MeasurementEventRunnable implements Runnable {
    public final long timestamp;
    public final String name;
    public final String origin;
    public final Object value;
    public final zzhh service;

    public MeasurementEventRunnable(zzhh zzhh, String str, String str2, Object obj, long j) {
        this.service = zzhh;
        this.name = str;
        this.origin = str2;
        this.value = obj;
        this.timestamp = j;
    }

    public final void run() {
        this.service.T(this.name, this.origin, this.value, this.timestamp);
    }
}
