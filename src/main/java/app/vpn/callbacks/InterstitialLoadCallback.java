/*
 * Load callback for an AdMob interstitial. A failure drops any stored ad and retries while the
 * consecutive count stays below maxAdRetries. A success stores the ad and attaches a
 * FullScreenCallback.
 */
package app.vpn.callbacks;

import bbv.abdev.bbvpn.BBVActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.vpn.AppState;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final BBVActivity activity;

    public InterstitialLoadCallback(BBVActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.adMobInterstitial = null;
        activity.adMobLoadTime = 0L;
        activity.adMobRetries = activity.adMobRetries + 1;

        if (activity.adMobRetries < AppState.maxAdRetries) {
            activity.loadAdMobInterstitial();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        activity.adMobLoadTime = 0L;
        activity.adMobInterstitial = interstitialAd;
        // The callback is given this object so that its later events reach the same activity and
        // reset its retry count.
        interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
    }

}
