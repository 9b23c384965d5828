/*
 * Runnable that reads two boolean values from owner.a and then writes the new collection flag
 * through it. After two conditional message calls, it passes owner to zzhh.K.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzhh;

public final class CollectionStateTask implements Runnable {
    public final zzhh owner;
    public final boolean collectionEnabled;

    public CollectionStateTask(zzhh payload, boolean collectionEnabled) {
        this.owner = payload;
        this.collectionEnabled = collectionEnabled;
    }

    @Override
    public final void run() {
        boolean dcOriginallyEnabled = this.owner.a.p();
        boolean storedStatus = this.owner.a.o();
        this.owner.a.n(this.collectionEnabled);
        // The "already set" message is passed along only when the value read from o() before the
        // write equals the new flag.
        if (storedStatus == this.collectionEnabled) {
            this.owner.a.k().O().b("Default data collection state already set to", this.collectionEnabled);
        }
        if (this.owner.a.p() == dcOriginallyEnabled || this.owner.a.p() != this.owner.a.o()) {
            this.owner.a.k().L().c("Default data collection is different than actual status", this.collectionEnabled, dcOriginallyEnabled);
        }
        zzhh.K(this.owner);
    }
}
