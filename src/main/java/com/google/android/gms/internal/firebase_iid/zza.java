/*
 * Holds a replaceable volatile zzb, initially a FirebaseIidDefaultImpl, returned by a().
 */
package com.google.android.gms.internal.firebase_iid;

import unnamed.FirebaseIidDefaultImpl;

public final class zza {
    public static volatile zzb a = new FirebaseIidDefaultImpl(null);

    public static zzb a() {
        return a;
    }
}
