/*
 * Holds a replaceable volatile zzf, initially a GcmDefaultImpl, returned by a().
 */
package com.google.android.gms.internal.gcm;

import unnamed.GcmDefaultImpl;

public final class zzg {
    public static volatile zzf a = new GcmDefaultImpl(null);

    public static zzf a() {
        return a;
    }
}
