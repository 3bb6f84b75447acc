package sdk;

import android.util.Log;

/**
 * An error of the consent form. toFormError logs it and hands it on as the form's error.
 */
public final class SdkError {
    public final int code;
    public final String message;

    public SdkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public SdkError toFormError() {
        Log.w("ConsentForm", code + ": " + message);
        return this;
    }
}
