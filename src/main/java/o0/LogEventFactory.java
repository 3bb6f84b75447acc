/*
 * Formats a billing failure message from a reason code, an operation code and the result.
 */
package o0;

import java.util.Locale;

import app.vpn.Route;

/** Builds the billing logger's failure events. */
public final class LogEventFactory {
    /**
     * Locale.ENGLISH keeps the digits the same on every device locale; the result appears through
     * its toString.
     */
    public static String failureEvent(int reason, int operation, Route result) {
        return String.format(Locale.ENGLISH, "Billing failure %d in operation %d: %s", reason, operation, result);
    }
}
