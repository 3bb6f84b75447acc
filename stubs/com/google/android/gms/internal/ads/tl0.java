// Stand-in for Google Mobile Ads internals: holds the player handle e.
package com.google.android.gms.internal.ads;

public class tl0 {
    public on1 e;
}
