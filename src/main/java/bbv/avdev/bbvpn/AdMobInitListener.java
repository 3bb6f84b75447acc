/*
 * Reacts to the end of Mobile Ads SDK initialization by muting ad audio for the app, marking the
 * host activity's ads as initialized, and then calling the activity's onAdsReady hook. The host
 * reference is fixed at construction, so one instance serves one activity.
 */
package bbv.avdev.bbvpn;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

class AdMobInitListener implements OnInitializationCompleteListener {
    private final BBVActivity host;

    AdMobInitListener(BBVActivity host){
        this.host = host;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        MobileAds.setAppMuted(true);
        // The flag is set before onAdsReady runs, so anything that hook reads already sees ads as
        // initialized.
        host.adsInitialized = true;
        BBVActivity.onAdsReady(host);
        if (BBVActivity.isDebug()) {
            // AdMob SDK initialized
            Map<String, AdapterStatus> adapterStatusMap = status.getAdapterStatusMap();
            for (String adapterClass : adapterStatusMap.keySet()) {
                AdapterStatus adapterStatus = adapterStatusMap.get(adapterClass);
                String format = String.format("Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency());
            }
        }
    }

}
