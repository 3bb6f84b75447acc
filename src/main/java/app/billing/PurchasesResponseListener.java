package app.billing;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.vpn.AppState;
import app.vpn.Route;
import app.vpn.callbacks.DispatchRunnable;

/**
 * Receives the owned purchases and hands the premium state to DispatchRunnable kind 0 on the main
 * thread. owner must be the ActivityRunnable that asked.
 */
public class PurchasesResponseListener {
    public final Object owner;
    public final int kind;

    public PurchasesResponseListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Premium only for an ok result whose list holds a purchased plan (purchaseState 1). */
    public void onQueryPurchasesResponse(Route result, List purchases) {
        boolean premium = false;
        if (result.number == 0) {
            for (Object purchase : purchases) {
                if (((Purchase) purchase).c.optInt("purchaseState") == 1
                        && AppState.isPlan(((Purchase) purchase).c.optString("productId"))) {
                    premium = true;
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(0, this, premium));
    }
}
