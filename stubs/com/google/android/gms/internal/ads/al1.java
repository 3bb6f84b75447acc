// Stand-in for Google Mobile Ads internals: a video player with its flag M and its listener set k.
package com.google.android.gms.internal.ads;

public class al1 {
    public boolean M;
    public ao0 k = new ao0();
}
