/*
 * Receives full-screen events for a loaded AdMob interstitial and reaches the activity through the
 * InterstitialLoadCallback that created it. Every event resets adMobRetries and calls
 * onInterstitialDone(false).
 */
package app.vpn.callbacks;

import bbv.abdev.bbvpn.BBVActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.vpn.AppState;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback owner;

    public FullScreenCallback(final InterstitialLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Dismissal and a failed show both drop the interstitial, so another must load before the
        // next show, and both clear the global showing flag.
        owner.activity.adMobInterstitial = null;
        owner.activity.adMobRetries = 0;

        AppState.interstitialShowing = false;
        owner.activity.onInterstitialDone(false);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.activity.adMobInterstitial = null;
        owner.activity.adMobRetries = 0;

        // Only a failed show counts toward adShowFailures, which the TokenRunnable connection
        // timeout resets to 0.
        owner.activity.adShowFailures = owner.activity.adShowFailures + 1;

        AppState.interstitialShowing = false;
        owner.activity.onInterstitialDone(false);
    }

    @Override
    public final void onAdClicked() {
        owner.activity.adMobRetries = 0;
        owner.activity.onInterstitialDone(false);
    }

    @Override
    public final void onAdImpression() {
        owner.activity.adMobRetries = 0;
        owner.activity.onInterstitialDone(false);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        owner.activity.adMobRetries = 0;
        owner.activity.onInterstitialDone(false);
    }

}
