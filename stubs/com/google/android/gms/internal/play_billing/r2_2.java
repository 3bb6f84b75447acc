// Stand-in for Google Play Billing Library internals: the billing service interface.
package com.google.android.gms.internal.play_billing;

import android.os.IInterface;

public interface r2_2 extends IInterface {
}
