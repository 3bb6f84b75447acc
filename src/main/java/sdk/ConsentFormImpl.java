package sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.vpn.callbacks.ConsentDismissListener;
import consentstandin.ConsentFormView;

/**
 * A loaded consent form. It can be shown once (showCalled); the user's answer in formView
 * stores the status and dismisses it.
 */
public final class ConsentFormImpl {

    public static final class ActivityHolder {
        public Activity activity;
    }

    public final AtomicBoolean showCalled = new AtomicBoolean(false);
    public boolean privacyOptionsLoading;
    public final Application application;
    public final ConsentInfo info;
    public final AtomicReference<FormLifecycleCallbacks> lifecycleCallbacks = new AtomicReference<>();
    public final ActivityHolder activityHolder = new ActivityHolder();
    public final ConsentFormView formView;
    public final AtomicReference<ConsentDismissListener> dismissListener = new AtomicReference<>();
    public Dialog dialog;

    public ConsentFormImpl(Application application, ConsentInfo info, ConsentFormView formView) {
        this.application = application;
        this.info = info;
        this.formView = formView;
        formView.form = this;
    }

    /** The user answered: stores status 3 (obtained), closes the dialog and tells the listener. */
    public void onConsentGiven() {
        info.update(3);
        dismiss();
        ConsentDismissListener listener = dismissListener.getAndSet(null);
        if (listener != null) listener.onConsentFormDismissed(null);
    }

    /** Closes the dialog and forgets the activity. */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
        FormLifecycleCallbacks callbacks = lifecycleCallbacks.getAndSet(null);
        if (callbacks != null) application.unregisterActivityLifecycleCallbacks(callbacks);
        activityHolder.activity = null;
    }
}
