// Stand-in for Google Play Billing Library internals: the proxy that transacts with the bound billing service.
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class p2_2 implements r2_2 {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    public final IBinder remote;

    public p2_2(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A request parcel, headed by the interface token. */
    public final Parcel w() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /** Sends the transaction and returns the reply, positioned after its exception header. */
    public final Parcel n1(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}
