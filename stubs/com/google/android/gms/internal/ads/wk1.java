// Stand-in for Google Mobile Ads internals: the player handle wrapping the player c.
package com.google.android.gms.internal.ads;

public class wk1 implements on1 {
    public al1 c;
}
