// Stand-in for Google Play services: the base class of its parcels.
package com.google.android.gms.common.internal.safeparcel;

public abstract class AbstractSafeParcelable {
}
