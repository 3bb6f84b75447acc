// Stand-in for Google Play services measurement internals: a feature check run before the trigger URI job; nothing to check here.
package com.google.android.gms.internal.measurement;

public class ha {
    public static void a() {
    }
}
