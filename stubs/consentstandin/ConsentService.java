// Stand-in for the consent service (User Messaging Platform's server): answers the consent status
// for this device and serves the form's page, on the main looper.
package consentstandin;

import android.app.Activity;

import listeners.ConsentFormLoadListener;
import sdk.ConsentFormImpl;
import sdk.ConsentInfo;
import sdk.MainThread;

public final class ConsentService {

    /** The status the service answers: 2 = consent required, 1 = not required. */
    public static volatile int answer = 2;

    /** Updates info with the service's answer, then loads the form and hands it to listener. */
    public static void requestForm(final Activity activity, final ConsentInfo info, final ConsentFormLoadListener listener) {
        MainThread.HANDLER.post(new Runnable() {
            public void run() {
                info.update(answer);
                listener.showConsentForm(new ConsentFormImpl(activity.getApplication(), info, new ConsentFormView(activity)));
            }
        });
    }
}
