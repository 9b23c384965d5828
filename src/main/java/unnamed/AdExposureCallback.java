package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzag;

/**
 * Holds one ad unit id and, when a() runs, begins exposure for that id through the service it was
 * built with.
 */
public final class AdExposureCallback extends zzag.a {
    public final zzag service;
    public final String adUnitId;

    public AdExposureCallback(zzag service, String adUnitId) {
        // zzag.a is an inner class, so its constructor needs the outer instance
        service.super();
        this.service = service;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void a() throws RemoteException {
        zzag.D(service).beginAdUnitExposure(adUnitId, this.f);
    }
}
