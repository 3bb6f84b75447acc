// Stand-in for Google Mobile Ads internals: the audio focus listener holding its handler d.
package com.google.android.gms.internal.ads;

public class yj1 {
    public ak1 d;
}
