// Stand-in for Google Play services measurement internals: an app's metadata parcel; c is the app id.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class zzo extends AbstractSafeParcelable {
    public final String c;

    public zzo(String appId) {
        this.c = appId;
    }
}
