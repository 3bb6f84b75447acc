/*
 * Keeps one connection to the Play billing service and runs the app's requests over it.
 * startConnection binds the service and sets service, and each request checks isReady before it
 * runs on one daemon worker thread through executeAsync. executeAsync also posts a timeout
 * watchdog on the main handler. A result is a Route, either taken from BillingResponses or built
 * from the service's reply bundle, and it goes to an ActivityCallbacks listener. When a request
 * cannot start, getConnectionStateResult picks the error to report. service is written on the main
 * thread and read on the worker, so it is volatile and the worker sees the latest value.
 */
package app.tasks;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.o4;
import com.google.android.gms.internal.play_billing.p2_2;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.r2_2;
import com.google.android.gms.internal.play_billing.s2_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.vpn.Route;
import app.vpn.callbacks.ActivityCallbacks;
import o0.LogEventFactory;

/**
 * The app's client of the Play Store billing service, a bound service. Requests run as
 * BackgroundTask cases on one worker thread; service is null until the service is connected.
 */
public final class BillingClientImpl {
    public final Context context;
    /**
     * Sent to the service as playBillingLibraryVersion in each purchase request's extra params.
     */
    public final String libraryVersion = "6.0.1";
    public final o4 billingLogger = new o4();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; isReady checks only
     * this field.
     */
    public volatile r2_2 service;
    public boolean extraParamsSupported;
    /**
     * launchPurchase sends API version 19 when this is true and 9 otherwise; each connect sets it
     * to true.
     */
    public boolean supportsV19;
    public boolean supportsV20;

    public BillingClientImpl(Context context) {
        // Keeps the application context, so the client holds no reference to the activity that
        // created it.
        this.context = context.getApplicationContext();
    }

    public boolean isReady() {
        return service != null;
    }

    /** Binds the billing service; the listener hears of the setup on the main thread. */
    public void startConnection(final ActivityCallbacks listener) {
        // setPackage limits the bind to the com.android.vending package; recent Android versions
        // refuse to bind a service from an implicit intent.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Wraps the binder in the p2_2 proxy; launchPurchase casts service back to p2_2.
                service = new p2_2(binder);
                extraParamsSupported = true;
                supportsV19 = true;
                supportsV20 = true;
                // ServiceConnection calls come on the main thread
                listener.onBillingSetupResult(BillingResponses.ok);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Until a new connection comes, requests report SERVICE_DISCONNECTED and
                // getConnectionStateResult returns it.
                service = null;
                listener.onServiceDisconnected();
            }
        };
        // bindService returns false when no matching service can be bound; the listener then gets
        // code 3 at once on the calling thread, and no disconnect callback follows.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onBillingSetupResult(BillingResponses.create(3, "Billing service unavailable on device."));
        }
    }

    /** Asks the details of these subscriptions (BackgroundTask case 3). */
    public void queryProductDetails(List<String> productIds, ActivityCallbacks listener) {
        // Every id is asked as a subscription, so an empty id list still sends an empty product
        // list.
        ArrayList<ProductItem> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(new ProductItem(productId, "subs"));
        }
        if (!isReady()) {
            listener.storeProductDetails(BillingResponses.SERVICE_DISCONNECTED, new ArrayList());
        } else if (executeAsync(new BackgroundTask(this, new SkuDetailsParams("subs", products), listener, 3), 30000L,
                new android.support.v4.media.i_2(this, listener, 3), getHandler()) == null) {
            // A null Future means the task never started; the listener then gets an empty list
            // with internalError while bound, or SERVICE_DISCONNECTED while unbound.
            listener.storeProductDetails(getConnectionStateResult(), new ArrayList());
        }
    }

    /**
     * Asks the service to buy the subscription (transaction 8); the result and the bought
     * purchase reach listener.onPurchasesUpdated on the main thread.
     */
    public void launchPurchase(final Activity activity, final String productId, final ActivityCallbacks listener) {
        if (!isReady()) {
            listener.onPurchasesUpdated(BillingResponses.SERVICE_DISCONNECTED, null);
            return;
        }
        // Runs on the worker thread, so the blocking binder call below does not stall the UI
        // thread.
        Callable<Object> purchase = () -> {
            Route result;
            ArrayList<Purchase> purchases = null;
            try {
                Bundle extraParams = new Bundle();
                extraParams.putString("playBillingLibraryVersion", libraryVersion);
                p2_2 proxy = (p2_2) service;
                Parcel data = proxy.w();
                // onServiceConnected always sets supportsV19, so after a connect this writes 19.
                data.writeInt(supportsV19 ? 19 : 9);
                data.writeString(context.getPackageName());
                data.writeString(productId);
                data.writeString("subs");
                // The 1 before writeToParcel is the usual AIDL marker for a non-null Parcelable
                // argument.
                data.writeInt(1);
                extraParams.writeToParcel(data, 0);
                // Transaction 8 carries the purchase request; the reply parcel is recycled once
                // its Bundle has been read.
                Parcel reply = proxy.n1(8, data);
                Bundle bundle = s2_2.a(reply, Bundle.CREATOR);
                reply.recycle();
                // p_2.a gives the int response code and p_2.c gives the debug message for create.
                result = BillingResponses.create(p_2.a(bundle, "BillingClient"), p_2.c(bundle, "BillingClient"));
                if (result.number == 0) {
                    purchases = new ArrayList<>();
                    // Purchase data and signatures pair by index. A missing list, or fewer
                    // signatures than data entries, throws here and the catch turns it into
                    // connectionError.
                    ArrayList<String> purchaseData = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    for (int i = 0; i < purchaseData.size(); i++) {
                        purchases.add(new Purchase(purchaseData.get(i), signatures.get(i)));
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a dead binder or a malformed reply, is logged through
                // billingLogger and reported as connectionError with null purchases.
                billingLogger.j(LogEventFactory.failureEvent(30, 2, BillingResponses.connectionError));
                result = BillingResponses.connectionError;
                purchases = null;
            }
            final Route finalResult = result;
            final ArrayList<Purchase> finalPurchases = purchases;
            // The listener runs on the activity's UI thread; purchases is null for a failure or a
            // nonzero code, and a list only for code 0.
            activity.runOnUiThread(() -> listener.onPurchasesUpdated(finalResult, finalPurchases));
            return null;
        };
        // If the task is still running when the watchdog fires, the i_2 with kind 2 runs on the
        // main handler instead.
        if (executeAsync(purchase, 30000L, new android.support.v4.media.i_2(this, listener, 2), getHandler()) == null) {
            listener.onPurchasesUpdated(getConnectionStateResult(), null);
        }
    }

    /** BackgroundTask case 1. */
    public void acknowledgePurchase(String purchaseToken, ActivityCallbacks listener) {
        // Acknowledge and consume both pass a ConsumeParams token; only the case number, 1 here
        // and 4 in consumePurchase, sets them apart.
        executeAsync(new BackgroundTask(this, new ConsumeParams(purchaseToken), listener, 1), 30000L,
                new android.support.v4.media.i_2(this, listener, 1), getHandler());
    }

    /** BackgroundTask case 4; the result reaches listener.onBillingSetupResult. */
    public void consumePurchase(String purchaseToken, ActivityCallbacks listener) {
        executeAsync(new BackgroundTask(this, new ConsumeParams(purchaseToken), listener, 4), 30000L,
                new android.support.v4.media.i_2(this, listener, 4), getHandler());
    }

    /**
     * Runs the task on the worker thread. If it has not ended within the timeout, it is cancelled
     * and onTimeout runs on the handler. Null when the task could not be started.
     */
    public Future executeAsync(Callable task, long timeoutMillis, final Runnable onTimeout, Handler handler) {
        try {
            // The executor is created on first use and kept, so all requests run one at a time in
            // the order they were submitted.
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "BillingClient");
                    // A daemon thread does not keep the process alive on its own.
                    thread.setDaemon(true);
                    return thread;
                });
            }
            final Future future = executor.submit(task);
            // The watchdog fires at 95% of the timeout, for example 28500 ms for the 30000 used
            // here. A task still running then is interrupted with cancel(true) before onTimeout
            // runs.
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception e) {
            // Any failure to create the executor, submit the task or post the watchdog returns
            // null, and callers treat that as a request that never started.
            return null;
        }
    }

    public Handler getHandler() {
        return mainHandler;
    }

    /** The result to report when a request could not run. */
    public Route getConnectionStateResult() {
        // While bound, a request that could not run is reported as internalError (6); while
        // unbound it is reported as SERVICE_DISCONNECTED (-1).
        return isReady() ? BillingResponses.internalError : BillingResponses.SERVICE_DISCONNECTED;
    }
}
