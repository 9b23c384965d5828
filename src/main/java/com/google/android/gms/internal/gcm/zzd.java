/*
 * IInterface proxy that sends Binder transactions to a under the interface descriptor b. M()
 * starts a request parcel carrying b's token, and the caller fills it. S() transacts it
 * synchronously, rethrows any remote exception and recycles both parcels, so the request parcel
 * must not be reused afterwards.
 */
package com.google.android.gms.internal.gcm;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzd implements IInterface {
    public final IBinder a;
    public final String b;

    public zzd(IBinder iBinder, String str) {
        this.a = iBinder;
        this.b = str;
    }

    public final Parcel M() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.b);
        return obtain;
    }

    public final void S(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.a;
    }
}
