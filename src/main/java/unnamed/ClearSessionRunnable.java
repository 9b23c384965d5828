/*
 * Runnable that, when run, passes its stored timestamp to w on the result of the owner's p(), then
 * sets the owner's field e to null.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzin;

public final class ClearSessionRunnable implements Runnable {
    public final zzin owner;
    public final long timestamp;

    public ClearSessionRunnable(zzin zzin, long j) {
        this.owner = zzin;
        this.timestamp = j;
    }

    public final void run() {
        this.owner.p().w(this.timestamp);
        this.owner.e = null;
    }
}
