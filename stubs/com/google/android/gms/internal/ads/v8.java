// Stand-in for Google Mobile Ads internals: holder of the advertising info j, fetched on executor b.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class v8 {
    public Context a;
    public ExecutorService b;
    public volatile g7 j;
    public Future k;
    /** Retries are made only while set. */
    public volatile boolean n;
}
