// Stand-in for Google Mobile Ads internals: an ad view with its listener h.
package com.google.android.gms.internal.ads;

public class lv {
    public ru h;
}
