// Stand-in for IronSource's LevelPlayInterstitialListener: an interstitial's events.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public interface LevelPlayInterstitialListener {
    void onAdClicked(AdInfo info);
    void onAdClosed(AdInfo info);
    void onAdLoadFailed(IronSourceError error);
    void onAdOpened(AdInfo info);
    void onAdReady(AdInfo info);
    void onAdShowFailed(IronSourceError error, AdInfo info);
    void onAdShowSucceeded(AdInfo info);
}
