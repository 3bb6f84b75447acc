// Stand-in for Google Play services measurement internals: one stored trigger URI.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class zzmh extends AbstractSafeParcelable {
    public final int source;
    public final long timestamp;
    public final String uri;

    public zzmh(int source, long timestamp, String uri) {
        this.source = source;
        this.timestamp = timestamp;
        this.uri = uri;
    }
}
