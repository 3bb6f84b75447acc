/*
 * Runs one deferred action chosen by kind, casting payload to the type that branch expects and
 * passing flag along. Kind 0 refreshes a BBVActivity after a purchase query, reached through the
 * listener's owning ActivityRunnable. Kind 3 reconnects a service client, and kinds 1 and 2
 * forward flag to ad objects. Any other kind sets the measurement default data-collection state. A
 * payload of the wrong type for its kind throws ClassCastException.
 */
package app.vpn.callbacks;

import android.view.View;
import android.widget.ImageView;

import bbv.abdev.bbvpn.BBVActivity;

import com.google.android.gms.internal.ads.al1;
import com.google.android.gms.internal.ads.ao0;
import com.google.android.gms.internal.ads.cx;
import com.google.android.gms.internal.ads.on1;
import com.google.android.gms.internal.ads.tl0;
import com.google.android.gms.internal.ads.w90;
import com.google.android.gms.internal.ads.wk1;

import java.util.Map;

import app.billing.PurchasesResponseListener;
import measurement.AppMeasurementLogger;
import measurement.DataCollectionManager;
import measurement.MeasurementCore;
import measurement.ServiceReconnectTask;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final boolean flag;

    public DispatchRunnable(int kind, Object payload, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean enabled = flag;
        Object obj = payload;

        switch (kind) {
            case 2:
                tl0 playerHolder = (tl0) obj;
                al1 player = ((wk1) (on1) playerHolder.e).c;
                // Only a real change of M is stored and announced; the same value again sends
                // nothing to the listeners.
                if (player.M != enabled) {
                    player.M = enabled;
                    cx event = new cx(enabled, 5);
                    ao0 listeners = player.k;
                    listeners.c(23, event);
                    listeners.b();
                }
                break;
            case 1:
                w90 nativeAd = (w90) obj;
                View view = nativeAd.t.zzf();

                Map assetViews = nativeAd.t.zzl();
                Map clickableViews = nativeAd.t.zzm();
                ImageView.ScaleType scaleType = nativeAd.o();

                nativeAd.k.l((View) null, view, assetViews, clickableViews, enabled, scaleType, 0);
                break;
            case 0:
                PurchasesResponseListener listener = (PurchasesResponseListener) obj;
                // listener.owner must be an ActivityRunnable or this cast throws.
                BBVActivity activity = ((ActivityRunnable) listener.owner).activity;
                activity.refreshUi();
                activity.refreshPremiumUi();
                // flag drives the ads, server-access and premium-view updates alike, while the
                // status update always receives false.
                activity.updateAdsVisibility(enabled);
                activity.updateServerAccess(enabled);
                activity.updatePremiumViews(enabled);
                activity.updateStatus(false);
                break;
            case 3:
                ((ServiceReconnectTask)obj).client.reconnect();
                break;
            default:
                DataCollectionManager manager = (DataCollectionManager) obj;
                // wasEnabled is captured before the default changes, so the effect of the new
                // default can be compared with it below.
                boolean wasEnabled = manager.core.isEnabled();
                MeasurementCore core = manager.core;
                // A null default counts as false. Example: with a null default and flag false,
                // defaultEnabled is false and equals flag, so the already-set message is logged.
                boolean defaultEnabled = core.defaultDataCollection != null && core.defaultDataCollection.booleanValue();
                manager.core.defaultDataCollection = Boolean.valueOf(enabled);
                if (defaultEnabled == enabled) {
                    AppMeasurementLogger logger = manager.core.logger;
                    MeasurementCore.checkInitialized(logger);
                    logger.verbose.logValue(Boolean.valueOf(enabled), "Default data collection state already set to");
                }

                // applyDataCollection runs exactly once on every path of this branch. The warning
                // is skipped only when isEnabled() changed and now equals the new default.
                if (manager.core.isEnabled() != wasEnabled) {
                    boolean nowEnabled = manager.core.isEnabled();
                    MeasurementCore current = manager.core;
                    defaultEnabled = current.defaultDataCollection != null && current.defaultDataCollection.booleanValue();
                    if (nowEnabled == defaultEnabled) {
                        manager.applyDataCollection();
                        break;
                    }
                }

                AppMeasurementLogger warnLogger = manager.core.logger;
                MeasurementCore.checkInitialized(warnLogger);
                // Example: flag true while isEnabled() stays true reaches this warning, because
                // the status did not change.
                warnLogger.warn.logValues(Boolean.valueOf(enabled), "Default data collection is different than actual status", Boolean.valueOf(wasEnabled));
                manager.applyDataCollection();
                break;
        }
    }
}
