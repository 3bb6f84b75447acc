// Stand-in for Google Mobile Ads' banner AdView: an empty view whose load succeeds or fails
// (MobileAds.failLoads), reported to its AdListener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = MobileAds.failLoads;
        MobileAds.MAIN.post(new Runnable() {
            public void run() {
                if (fail) listener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                else listener.onAdLoaded();
            }
        });
    }
}
