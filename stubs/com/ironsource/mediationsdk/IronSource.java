// Stand-in for IronSource's mediation SDK: init completes at once; an interstitial load succeeds
// or fails (failLoads); show reports opened, shown and closed at once. Callbacks run on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class IronSource {

    /** A test sets this to make interstitial loads fail. */
    public static volatile boolean failLoads;
    static LevelPlayInterstitialListener listener;
    static boolean ready;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Activity activity, final InitializationListener initListener) {
        MAIN.post(new Runnable() {
            public void run() {
                initListener.onInitializationComplete();
            }
        });
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        final boolean fail = failLoads;
        MAIN.post(new Runnable() {
            public void run() {
                ready = !fail;
                if (fail) listener.onAdLoadFailed(new IronSourceError(509, "No ads to show"));
                else listener.onAdReady(new AdInfo());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        ready = false;
        MAIN.post(new Runnable() {
            public void run() {
                AdInfo info = new AdInfo();
                listener.onAdOpened(info);
                listener.onAdShowSucceeded(info);
                listener.onAdClosed(info);
            }
        });
    }
}
