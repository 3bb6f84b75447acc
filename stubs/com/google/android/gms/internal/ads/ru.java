// Stand-in for Google Mobile Ads internals: an ad view listener (wu is one).
package com.google.android.gms.internal.ads;

public interface ru {
}
