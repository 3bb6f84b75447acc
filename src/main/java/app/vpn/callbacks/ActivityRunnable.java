/*
 * Runs one action on a BBVActivity, chosen by step. Steps 2 and 3 empty the banner container, and
 * step 4 refills it with bannerView. Steps 1 and 5 start AdMob and AppLovin loads, and step 6
 * calls changeState(1, true). Step 0 starts a subscription purchase query whose outcome goes to a
 * PurchasesResponseListener, and any other step ends a connect or disconnect in the UI.
 */
package app.vpn.callbacks;

import android.text.TextUtils;
import android.view.View;

import bbv.abdev.bbvpn.BBVActivity;

import com.google.android.gms.internal.measurement.o4;

import app.billing.PurchasesResponseListener;
import app.tasks.BackgroundTask;
import app.tasks.BillingClientImpl;
import app.tasks.BillingResponses;
import app.vpn.AppState;
import app.vpn.Route;
import o0.LogEventFactory;

public final class ActivityRunnable implements Runnable {

    public final BBVActivity activity;

    public final int step;

    public ActivityRunnable(BBVActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BBVActivity host = this.activity;
        switch(step){
            case 6:
                host.changeState(1, true);
                break;
            case 5:
                host.loadAppLovinAds();
                break;
            case 4:
                host.bannerContainer.removeAllViews();
                host.bannerContainer.addView(host.bannerView);
                break;
            case 3:
                host.bannerContainer.removeAllViews();
                break;
            case 2:
                host.bannerContainer.removeAllViews();
                break;
            case 1:
                host.loadAdMobInterstitial();
                break;
            case 0:
                // queries the owned subscriptions; failures are reported to the listener directly
                host.preparePurchaseQuery();
                BillingClientImpl billingClientImpl = host.billingClient;
                // The listener is given this runnable; DispatchRunnable kind 0 later casts a
                // listener's owner back to ActivityRunnable to reach the activity.
                PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener(this, 2);
                // Each failure path logs an event and reports a result straight to the listener
                // with the same list argument; no background task is queued on these paths.
                if (!billingClientImpl.isReady()) {
                    o4 logger = billingClientImpl.billingLogger;
                    final Route route = BillingResponses.SERVICE_DISCONNECTED;
                    logger.j(LogEventFactory.failureEvent(2, 9, route));
                    purchasesResponseListener.onQueryPurchasesResponse(route, com.google.android.gms.internal.play_billing.i_2.g);
                    break;
                } else {
                    if (TextUtils.isEmpty("subs")) {
                        o4 logger = billingClientImpl.billingLogger;
                        final Route errorRoute = BillingResponses.EMPTY_PRODUCT_TYPE;
                        logger.j(LogEventFactory.failureEvent(50, 9, errorRoute));
                        purchasesResponseListener.onQueryPurchasesResponse(errorRoute, com.google.android.gms.internal.play_billing.i_2.g);
                        break;
                    } else if (billingClientImpl.executeAsync(new BackgroundTask(billingClientImpl, "subs", purchasesResponseListener, 2), 30000L, new android.support.v4.media.i_2(billingClientImpl, purchasesResponseListener, 5), billingClientImpl.getHandler()) == null) {
                        final Route stateRoute = billingClientImpl.getConnectionStateResult();
                        billingClientImpl.billingLogger.j(LogEventFactory.failureEvent(25, 9, stateRoute));
                        purchasesResponseListener.onQueryPurchasesResponse(stateRoute, com.google.android.gms.internal.play_billing.i_2.g);
                        break;
                    }
                }
                break;
            default:
                // Clears both in-progress flags whichever operation finished, then shows the
                // connect button again and hides the progress view.
                host.connecting = false;
                host.disconnecting = false;
                host.refreshUi();
                // INVISIBLE keeps the progress view's layout space.
                host.connectButton.setVisibility(View.VISIBLE);
                host.progressView.setVisibility(View.INVISIBLE);
                // A purchase dialog that was requested earlier is shown here only once the
                // AppState product cache is non-empty and the user is not premium; the flag is
                // cleared first, so later runs do not show it again.
                if (host.showPurchaseOnReady && AppState.productDetails.size() > 0 && !BBVActivity.isPremium()) {
                    host.showPurchaseOnReady = false;
                    host.showPurchaseDialog(false);
                }
                break;
        }
    }
}
