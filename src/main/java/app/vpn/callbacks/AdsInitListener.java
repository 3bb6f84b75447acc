/*
 * Completion listener for AdMob initialization: it mutes ad audio, marks AdMob as initialized and
 * no longer initializing, then starts the interstitial load and the banner refresh.
 */
package app.vpn.callbacks;

import bbv.abdev.bbvpn.BBVActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {

    public final BBVActivity activity;

    public AdsInitListener(BBVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        MobileAds.setAppMuted(true);
        // The flags change before the loads, so those calls run with AdMob already marked
        // initialized.
        activity.adMobInitialized = true;
        activity.adMobInitializing = false;

        activity.loadAdMobInterstitial();
        activity.refreshBanner();
    }

}
