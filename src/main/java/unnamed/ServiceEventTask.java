/*
 * A Runnable that, on run, calls e0 on the object zzge.S returns for the stored service. It then
 * hands the stored request to O when request.g.z0() is null and to x otherwise.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzge;
import com.google.android.gms.measurement.internal.zzw;

public final class ServiceEventTask implements Runnable {
    public final zzge service;
    public final zzw request;

    public ServiceEventTask(zzge service, zzw request) {
        this.service = service;
        this.request = request;
    }


    @Override
    public final void run() {
        zzge.S(service).e0();
        if (request.g.z0() == null) {
            zzge.S(service).O(request);
        } else {
            zzge.S(service).x(request);
        }
    }
}
