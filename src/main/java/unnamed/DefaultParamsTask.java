/*
 * Runnable that sends a Bundle of default event parameters, with a request, to the service
 * returned by zzis.l0. Failures are reported through owner.k() instead of being thrown.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzer;
import com.google.android.gms.measurement.internal.zzis;
import com.google.android.gms.measurement.internal.zzn;

public final class DefaultParamsTask implements Runnable {
    public final zzis owner;
    public final Bundle params;
    public final zzn request;

    public DefaultParamsTask(zzis owner, Bundle event, zzn request) {
        this.owner = owner;
        this.params = event;
        this.request = request;
    }

    @Override
    public final void run() {
        zzer service = zzis.l0(this.owner);
        // When no service is returned, the parameters are not sent and only the message is
        // reported.
        if (service == null) {
            this.owner.k().G().a("Failed to send default event parameters to service");
        } else {
            try {
                service.N1(this.params, this.request);
            } catch (RemoteException e) {
                this.owner.k().G().b("Failed to send default event parameters to service", e);
            }

        }
    }
}
