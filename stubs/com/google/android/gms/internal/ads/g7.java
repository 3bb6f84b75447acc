// Stand-in for Google Mobile Ads internals: fetched advertising info; complete when it has an id and details.
package com.google.android.gms.internal.ads;

public class g7 {
    public boolean hasId;
    public boolean hasDetails;
    public String id = "0000000000000000000000000000000000000000000000000000000000000000";
    public Details details = new Details();

    public boolean f0() {
        return hasId;
    }

    public boolean g0() {
        return hasDetails;
    }

    public String u0() {
        return id;
    }

    public Details s0() {
        return details;
    }

    public static class Details {
        public boolean known;
        /** -2 when unknown. */
        public long value = -2L;

        public boolean y() {
            return known;
        }

        public long v() {
            return value;
        }
    }
}
