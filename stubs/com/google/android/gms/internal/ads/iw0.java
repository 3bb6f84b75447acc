// Stand-in for Google Mobile Ads internals: a static marker the player code reads.
package com.google.android.gms.internal.ads;

public class iw0 {
    public static int a;
}
