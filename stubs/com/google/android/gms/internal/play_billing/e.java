// Stand-in for Google Play Billing Library internals: holds the cached empty list.
package com.google.android.gms.internal.play_billing;

public final class e {
    public static final c_2 d = i_2.g;
}
