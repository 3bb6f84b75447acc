// Stand-in for Google Mobile Ads internals: an ad view with its listener r.
package com.google.android.gms.internal.ads;

public class qu {
    public ru r;
}
