// Stand-in for Google Mobile Ads internals: fetches the advertising info into the queue g. This machine has
// no ad info provider, so the fetch delivers empty info at once; a() is the fallback info.
package com.google.android.gms.internal.ads;

import java.util.concurrent.LinkedBlockingQueue;

public class br0 {
    public final LinkedBlockingQueue<g7> g = new LinkedBlockingQueue<>();

    public br0(android.content.Context context, String packageName, String versionCode) {
        g.offer(new g7());
    }

    public static g7 a() {
        return new g7();
    }
}
