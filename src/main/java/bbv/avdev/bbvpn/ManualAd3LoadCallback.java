/*
 * Handles the load result for the third manual interstitial slot. Success resets the manual ad
 * state to 0 and stores the ad. Failure clears the slot, resets the state and asks the host to
 * load with code 402.
 */
package bbv.avdev.bbvpn;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class ManualAd3LoadCallback extends InterstitialAdLoadCallback {

    private final BBVActivity host;

    ManualAd3LoadCallback(BBVActivity host) {
        this.host = host;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        BBVActivity.setManualAdState(host, 0);
        BBVActivity.setManualAd3(host, ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (BBVActivity.isDebug()) {
            String message = "onAdFailedToLoad Manual 3: " + loadAdError;
        }
        BBVActivity.setManualAd3(host, null);
        BBVActivity.setManualAdState(host, 0);
        // There is no retry counter in this callback, so every failure issues this request.
        host.loadAd(402);
    }

}
