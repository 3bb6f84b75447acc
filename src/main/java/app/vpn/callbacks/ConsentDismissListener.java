package app.vpn.callbacks;

import sdk.SdkError;

/**
 * Told when the consent form is dismissed; error is null when the user answered.
 */
public final class ConsentDismissListener {

    public ConsentDismissListener() {
    }

    public void onConsentFormDismissed(SdkError error) {
        if (error != null) error.toFormError();
    }
}
