// Stand-in for Google Mobile Ads internals: a player handle (wk1 is one).
package com.google.android.gms.internal.ads;

public interface on1 {
}
