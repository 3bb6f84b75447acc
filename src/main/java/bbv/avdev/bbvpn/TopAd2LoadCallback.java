/*
 * Handles the load result for the second top interstitial slot. Success resets the top ad state to
 * 0 and stores the ad. Failure clears the slot, resets the state and asks the host to load with
 * code 101.
 */
package bbv.avdev.bbvpn;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class TopAd2LoadCallback extends InterstitialAdLoadCallback {

    private final BBVActivity host;

    TopAd2LoadCallback(BBVActivity host) {
        this.host = host;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        BBVActivity.setTopAdState(host, 0);
        BBVActivity.setTopAd2(host, ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (BBVActivity.isDebug()) {
            String message = "onAdFailedToLoad Top 2: " + loadAdError;
        }
        BBVActivity.setTopAd2(host, null);
        BBVActivity.setTopAdState(host, 0);
        // There is no retry counter in this callback, so every failure issues this request.
        host.loadAd(101);
    }

}
