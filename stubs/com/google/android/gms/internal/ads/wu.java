// Stand-in for Google Mobile Ads internals: an ad view listener told of window visibility changes.
package com.google.android.gms.internal.ads;

public class wu implements ru {
    public int visibility;

    public void onWindowVisibilityChanged(int visibility) {
        this.visibility = visibility;
    }
}
