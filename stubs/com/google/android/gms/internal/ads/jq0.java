// Stand-in for Google Play Billing Library internals: a validation result, the failure event code d_3 and the route e.
package com.google.android.gms.internal.ads;

import app.vpn.Route;

public final class jq0 {
    public final int d_3;
    public final Object e;

    public jq0(int eventCode, int operation, Route route) {
        this.d_3 = eventCode;
        this.e = route;
    }
}
