// Stand-in for Google Play Billing Library internals: the empty immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public final class i_2 extends AbstractList {
    public static final i_2 g = new i_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
