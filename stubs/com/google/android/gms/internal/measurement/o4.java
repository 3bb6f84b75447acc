// Stand-in for Google Play Billing Library internals: the billing client's event logger, and a result holder (route e, list d).
package com.google.android.gms.internal.measurement;

import android.util.Log;

import java.util.List;

import app.vpn.Route;

public final class o4 {
    public final List d;
    public final Route e;

    /** A logger. */
    public o4() {
        this(null, 0, null);
    }

    /** A query result: the route and, on success only, the list. */
    public o4(Route route, int kind, List list) {
        this.e = route;
        this.d = list;
    }

    public final void j(Object event) {
        Log.w("BillingLogger", String.valueOf(event));
    }
}
