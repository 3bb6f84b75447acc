/*
 * Handles the load result for the first manual interstitial slot. Success resets the manual ad
 * state to 0 and stores the ad. Failure clears the slot, resets the state and retries through the
 * host with a bounded counter.
 */
package bbv.avdev.bbvpn;

import bbv.avdev.bbvpn.core.VpnSettings;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class ManualAd1LoadCallback extends InterstitialAdLoadCallback {

    private final BBVActivity host;

    ManualAd1LoadCallback(BBVActivity host) {
        this.host = host;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        BBVActivity.setManualAdState(host, 0);
        BBVActivity.setManualAd1(host, ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (BBVActivity.isDebug()) {
            String message = "onAdFailedToLoad Manual 1: " + loadAdError;
        }
        BBVActivity.setManualAd1(host, null);
        BBVActivity.setManualAdState(host, 0);
        // The counter lives on the host and is capped by VpnSettings.maxAdRetries: with a cap of
        // 2, failures move it 0 to 1 to 2 with a reload each time, and the third failure sets it
        // to 0 without reloading.
        if (host.manualAdRetries < VpnSettings.maxAdRetries) {
            host.manualAdRetries++;
            host.loadAd(404);
        } else {
            host.manualAdRetries = 0;
        }
    }

}
