// Stand-in for Google Mobile Ads internals: a player event carrying a flag and a reason.
package com.google.android.gms.internal.ads;

public class cx {
    public final boolean a;
    public final int b;

    public cx(boolean a, int b) {
        this.a = a;
        this.b = b;
    }
}
