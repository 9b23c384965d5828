/*
 * Each delegate passed to O2 is wrapped in a StreetViewPanorama and handed to the callback given
 * at construction.
 */
package unnamed;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.zzbq;

public final class StreetViewReadyListener extends zzbq {
    public final OnStreetViewPanoramaReadyCallback callback;

    public StreetViewReadyListener(SupportStreetViewPanoramaFragment.a fragment, OnStreetViewPanoramaReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void O2(IStreetViewPanoramaDelegate delegate) {
        // A new wrapper is built on every call, so the callback never receives a shared instance.
        callback.onStreetViewPanoramaReady(new StreetViewPanorama(delegate));
    }
}
