/*
 * Tracks the AdMob banner's state on the activity. Every event except open, swipe and click resets
 * bannerAge; impressions and loads mark the banner loaded, and close and failure mark it unloaded.
 */
package app.vpn.callbacks;

import bbv.abdev.bbvpn.BBVActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.vpn.AppState;

public final class BannerAdListener extends AdListener {

    public final BBVActivity activity;

    public BannerAdListener(BBVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdSwipeGestureClicked() {
    }

    @Override

    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
        activity.bannerAge = 0;
        activity.bannerLoaded = false;
        activity.bannerRetries = 0;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.bannerAge = 0;
        activity.bannerLoaded = false;
        // Retries count consecutive failures, since every load, impression or close resets them.
        // With maxAdRetries of 3, the first and second failures reload the banner and the third
        // stops.
        activity.bannerRetries = activity.bannerRetries + 1;
        if (activity.bannerRetries < AppState.maxAdRetries) {
            activity.loadBanner();
        }

    }

    @Override
    public final void onAdImpression() {
        activity.bannerAge = 0;
        activity.bannerLoaded = true;
        activity.bannerRetries = 0;
    }

    @Override
    public final void onAdLoaded() {
        activity.bannerAge = 0;
        activity.bannerLoaded = true;
        activity.bannerRetries = 0;
    }
}
