/*
 * A Runnable holding a service object and a Bundle; run passes both to the static zzhh.L call.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhh;

public final class ServiceBundleTask implements Runnable {
    public final zzhh service;
    public final Bundle bundle;

    public ServiceBundleTask(zzhh service, Bundle bundle) {
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        zzhh.L(service,bundle);
    }
}
