// Stand-in for Google Play Billing Library internals: runs when a billing task times out and reports the timeout to its listener.
package android.support.v4.media;

import java.util.ArrayList;

import app.billing.PurchasesResponseListener;
import app.tasks.BillingClientImpl;
import app.tasks.BillingResponses;
import app.vpn.Route;
import app.vpn.callbacks.ActivityCallbacks;
import o0.LogEventFactory;

public final class i_2 implements Runnable {
    public final BillingClientImpl client;
    public final Object listener;
    /** 5 owned purchases, 3 product details, 2 purchase, 1 acknowledge, 4 consume. */
    public final int kind;

    public i_2(BillingClientImpl client, Object listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        Route timeout = BillingResponses.create(-3, "Timeout period expired.");
        client.billingLogger.j(LogEventFactory.failureEvent(24, kind, timeout));
        switch (kind) {
            case 5:
                ((PurchasesResponseListener) listener).onQueryPurchasesResponse(timeout, com.google.android.gms.internal.play_billing.i_2.g);
                break;
            case 3:
                ((ActivityCallbacks) listener).storeProductDetails(timeout, new ArrayList());
                break;
            case 2:
                ((ActivityCallbacks) listener).onPurchasesUpdated(timeout, null);
                break;
            case 1:
                ((ActivityCallbacks) listener).onAcknowledgeResult(timeout);
                break;
            default:
                ((ActivityCallbacks) listener).onBillingSetupResult(timeout);
                break;
        }
    }
}
