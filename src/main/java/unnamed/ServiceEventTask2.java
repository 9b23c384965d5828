/*
 * A Runnable that, when run, calls e0() and then q(event, name) on the object that zzge.S returns
 * for the stored service, in that order.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzge;

public final class ServiceEventTask2 implements Runnable
{
    public final zzao event;
    public final String name;
    public final zzge service;
    
    public ServiceEventTask2(final zzge service, final zzao event, final String name) {
        this.service = service;
        this.event = event;
        this.name = name;
    }
    
    @Override
    public final void run() {
        zzge.S(this.service).e0();
        zzge.S(this.service).q(this.event, this.name);
    }
}
