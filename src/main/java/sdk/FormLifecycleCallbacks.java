/*
 * Tied to one form and one activity instance; ConsentFormImpl.dismiss unregisters it and clears
 * the held activity.
 */
package sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Closes the consent form's dialog when the activity showing it is destroyed.
 */
public final class FormLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ConsentFormImpl form;
    public final Activity activity;

    public FormLifecycleCallbacks(ConsentFormImpl form, Activity activity) {
        this.form = form;
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        // Compares by identity, so only the activity instance given at construction counts and the
        // destruction of any other activity is ignored.
        if (destroyed == activity) form.dismiss();
    }

    /**
     * The other lifecycle events need no action for the form.
     */
    @Override
    public void onActivityCreated(Activity a, Bundle state) {}

    @Override
    public void onActivityStarted(Activity a) {}

    @Override
    public void onActivityResumed(Activity a) {}

    @Override
    public void onActivityPaused(Activity a) {}

    @Override
    public void onActivityStopped(Activity a) {}

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {}
}
