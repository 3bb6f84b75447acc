// Stand-in for Google Play Billing Library internals: an immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class c_2 extends AbstractList {
}
