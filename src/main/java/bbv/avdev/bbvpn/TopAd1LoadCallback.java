/*
 * Handles the load result for the first top interstitial slot. Success resets the top ad state to
 * 0 and stores the ad. Failure clears the slot, resets the state and retries through the host with
 * a bounded counter.
 */
package bbv.avdev.bbvpn;

import bbv.avdev.bbvpn.core.VpnSettings;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class TopAd1LoadCallback extends InterstitialAdLoadCallback {

    private final BBVActivity host;

    TopAd1LoadCallback(BBVActivity host) {
        this.host = host;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        BBVActivity.setTopAdState(host, 0);
        BBVActivity.setTopAd1(host, ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (BBVActivity.isDebug()) {
            String message = "onAdFailedToLoad Top 1: " + loadAdError;
        }
        BBVActivity.setTopAd1(host, null);
        BBVActivity.setTopAdState(host, 0);
        // The counter lives on the host and is capped by VpnSettings.maxAdRetries: with a cap of
        // 2, failures move it 0 to 1 to 2 with a reload each time, and the third failure sets it
        // to 0 without reloading.
        if (host.topAdRetries < VpnSettings.maxAdRetries) {
            host.topAdRetries++;
            host.loadAd(104);
        } else {
            host.topAdRetries = 0;
        }
    }

}
