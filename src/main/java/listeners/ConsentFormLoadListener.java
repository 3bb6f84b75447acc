/*
 * Callback that receives a loaded consent form so it can be shown.
 */
package listeners;

import sdk.ConsentFormImpl;

public interface ConsentFormLoadListener {
    void showConsentForm(ConsentFormImpl form);
}
