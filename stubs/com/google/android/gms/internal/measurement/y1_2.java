// Stand-in for Google Play services internals: logs a warning with a number.
package com.google.android.gms.internal.measurement;

import android.util.Log;

public class y1_2 {
    public static void p(String message, int value) {
        Log.w("Ads", message + value);
    }
}
