/*
 * Shares one Handler bound to the main looper for posting work to the UI thread.
 */
package sdk;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
