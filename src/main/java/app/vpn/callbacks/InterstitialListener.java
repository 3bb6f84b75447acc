/*
 * IronSource LevelPlay listener that keeps the activity's interstitial bookkeeping. Every event
 * zeroes ironSourceLoadTime, and success-type events reset the retry count. A close or a failed
 * show tells the activity through onInterstitialDone(false).
 */
package app.vpn.callbacks;

import bbv.abdev.bbvpn.BBVActivity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import app.vpn.AppState;

public final class InterstitialListener implements LevelPlayInterstitialListener {

    public final BBVActivity activity;

    public InterstitialListener(BBVActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onAdClicked(AdInfo info) {
        activity.ironSourceLoadTime = 0L;
        activity.ironSourceRetries = 0;
    }

    @Override
    public final void onAdClosed(AdInfo info) {
        activity.ironSourceLoadTime = 0L;
        activity.ironSourceRetries = 0;
        activity.onInterstitialDone(false);
    }

    @Override
    public final void onAdLoadFailed(IronSourceError error) {
        activity.ironSourceLoadTime = 0L;
        // Retries count consecutive failures. With maxAdRetries of 3, the first two failures start
        // a new load and the third ends the chain.
        activity.ironSourceRetries = activity.ironSourceRetries + 1;
        if (activity.ironSourceRetries < AppState.maxAdRetries) {
            activity.loadIronSourceInterstitial();
        }
    }

    @Override
    public final void onAdOpened(AdInfo info) {
        activity.ironSourceLoadTime = 0L;
        activity.ironSourceRetries = 0;
    }

    @Override
    public final void onAdReady(AdInfo info) {
        activity.ironSourceLoadTime = 0L;
        activity.ironSourceRetries = 0;
    }

    @Override
    public final void onAdShowFailed(IronSourceError error, AdInfo info) {
        activity.ironSourceLoadTime = 0L;
        activity.ironSourceRetries = 0;
        // A failed show is counted and clears the global showing flag, as the AdMob path in
        // FullScreenCallback does.
        activity.adShowFailures = activity.adShowFailures + 1;
        AppState.interstitialShowing = false;
        activity.onInterstitialDone(false);
    }

    @Override
    public final void onAdShowSucceeded(AdInfo info) {
        activity.ironSourceLoadTime = 0L;
        activity.ironSourceRetries = 0;
    }
}
