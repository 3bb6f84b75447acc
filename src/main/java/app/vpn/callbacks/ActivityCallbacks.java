/*
 * Turns billing, product-detail, IronSource initialization and consent-form callbacks for one
 * BBVActivity into updates of the static AppState flags and maps and of the activity's own fields.
 * Product results fill the caches that ActivityRunnable checks before it offers a purchase.
 * Purchase updates clear the ready flags, pass each purchase to the activity and then refresh its
 * UI once. A loaded consent form is stored on the activity and shown in a full-screen dialog only
 * when the stored consent status is 2.
 */
package app.vpn.callbacks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import bbv.abdev.bbvpn.BBVActivity;

import com.android.billingclient.api.Purchase;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.util.ArrayList;
import java.util.List;

import app.tasks.BillingStateListener;
import app.tasks.SkuDetails;
import app.tasks.SkuDetailsResponseListener;
import app.tasks.SubscriptionGroup;
import app.tasks.SubscriptionPlan;
import app.vpn.AppState;
import app.vpn.Route;
import listeners.ConsentFormLoadListener;
import listeners.ResultCallback;
import sdk.ConsentFormImpl;
import sdk.ConsentInfo;
import sdk.FormLifecycleCallbacks;
import sdk.SdkError;

public final class ActivityCallbacks implements BillingStateListener,
        SkuDetailsResponseListener,
        InitializationListener,
        ResultCallback,
        ConsentFormLoadListener
{

    public final BBVActivity activity;
    /**
     * Selects the storeProductDetails branch, but case 4 and every other value share one body, so
     * the value does not change the result.
     */
    public final int mode;

    public ActivityCallbacks(BBVActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onQueryResult(Route billingResult) {

    }

    public void onBillingSetupResult(Route billingResult) {
        // A number of 0 counts as success throughout this class. Any other value leaves the
        // billing flags unchanged.
        if(billingResult.number == 0) {
            AppState.purchasesPending = true;
            AppState.billingConnected = true;
            AppState.billingError = false;
            activity.billingReady = true;
        }
    }

    /**
     * productDetails must hold SkuDetails and each offer's phase list must hold SubscriptionPlan
     * objects, or the loops throw ClassCastException. A non-zero result or an empty list caches
     * nothing. Each product is keyed by productId, and each of its pricing phases, across all
     * offers, is put under that same id in turn.
     */
    public void storeProductDetails(Route billingResult, ArrayList productDetails) {
        switch(mode){
            case 4:
            default:
                if(billingResult.number == 0){
                    for (SkuDetails product : (ArrayList<SkuDetails>) productDetails) {
                        AppState.productDetails.put(product.productId, product);
                        for (SubscriptionGroup details : (List<SubscriptionGroup>) product.offerDetails) {
                            for (SubscriptionPlan pricingPhase : (List<SubscriptionPlan>) details.pricingPhases.phaseList) {
                                AppState.subscriptionPlans.put(product.productId, pricingPhase);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Both flags are cleared before the result is checked, so a failed update still ends the
     * pending state. On success with a non-null list, every purchase is handled first, then state
     * is saved and the UI refreshed once; a null list skips the refresh.
     */
    public void onPurchasesUpdated(Route billingResult, List purchases) {
        AppState.purchasesPending = false;
        activity.billingReady = false;
        if(billingResult.number == 0){
            if(purchases != null){
                for (Purchase purchase : (List<Purchase>) purchases) {
                    activity.handlePurchase(purchase);
                }
                activity.savePurchaseState();
                activity.refreshUi();
                activity.refreshPremiumUi();
                activity.updateStatus(false);
            }
        }
    }

    @Override
    public void onAcknowledgeResult(Route billingResult) {

    }

    @Override
    public void onServiceDisconnected() {

    }

    @Override
    public void onInitializationComplete() {
        activity.loadIronSourceInterstitial();
    }

    @Override
    public void showConsentForm(ConsentFormImpl loadedForm) {
        // The form is kept on the activity whether or not the status check below lets it be shown.
        activity.consentForm = loadedForm;
        ConsentInfo consentInfo = activity.consentInformation;
        boolean infoUpdated;
        synchronized (consentInfo.lock) {
            infoUpdated = consentInfo.infoUpdated;
        }
        // Status counts as 0 until infoUpdated is set, so a stored 2 only takes effect after the
        // update; infoUpdated is read under the info's lock.
        if ((!infoUpdated ? 0 : consentInfo.store.preferences.getInt("consent_status", 0)) == 2) {
            ConsentFormImpl form = activity.consentForm;
            BBVActivity host = activity.thisActivity;
            ConsentDismissListener dismissListener = new ConsentDismissListener();
            // This check runs after the form was stored, so a call from another thread still
            // replaces activity.consentForm before it throws.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            // compareAndSet lets only the first call through; later calls build an SdkError whose
            // message depends on whether the privacy options form is loading.
            if (!form.showCalled.compareAndSet(false, true)) {
                new SdkError(3,
                        !form.privacyOptionsLoading ? "ConsentForm#show can only be invoked once."
                        : "Privacy options form is being loading. Please try again later.").toFormError();
            } else {
                // Lifecycle callbacks and the host activity are attached to the form before the
                // dialog is built and shown.
                FormLifecycleCallbacks callbacks = new FormLifecycleCallbacks(form, host);
                form.application.registerActivityLifecycleCallbacks(callbacks);
                form.lifecycleCallbacks.set(callbacks);
                form.activityHolder.activity = host;
                Dialog dialog = new Dialog(host, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(form.formView);
                // Not cancelable, so the back key does not dismiss the form.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window == null) {
                    new SdkError(3, "Activity with null windows is passed in.").toFormError();
                } else {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // FLAG_HARDWARE_ACCELERATED is passed as both the flags and the mask.
                    window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    // The dismiss listener is set before show(), form.dialog after it, and the
                    // UMP_messagePresented event is dispatched last, once the dialog is up.
                    form.dismissListener.set(dismissListener);
                    dialog.show();
                    form.dialog = dialog;
                    form.formView.dispatchEvent("UMP_messagePresented", "");
                }
            }
        }
    }

}
