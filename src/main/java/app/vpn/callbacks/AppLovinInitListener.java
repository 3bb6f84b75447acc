/*
 * Completion listener for AppLovin initialization that marks the SDK as initialized and no longer
 * initializing, and only then asks the activity to load AppLovin ads.
 */
package app.vpn.callbacks;

import bbv.abdev.bbvpn.BBVActivity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {

    public final BBVActivity activity;

    public AppLovinInitListener(BBVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        activity.appLovinInitialized = true;
        activity.appLovinInitializing = false;
        activity.loadAppLovinAds();
    }
}
