/*
 * Keeps the fixed default zzm in b and the replaceable current instance in c, which a() returns; a
 * is a GcmDefaultComponent.
 */
package com.google.android.gms.internal.gcm;

import unnamed.GcmDefaultComponent;

public final class zzm {
    public static final zzl a;
    public static final zzm b;
    public static volatile zzm c;

    static {
        a = new GcmDefaultComponent();
        b = new zzm();
        c = b;
    }

    public static zzm a() {
        return c;
    }
}
