// Stand-in for Google Play services internals: receives a result code.
package com.google.android.gms.common.api.internal;

public class q_2 {
    public int code;

    public void f(int code) {
        this.code = code;
    }
}
