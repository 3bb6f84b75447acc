/*
 * Callback handed the Route value once an acknowledge call has a result.
 */
package listeners;

import app.vpn.Route;

public interface ResultCallback {
    void onAcknowledgeResult(Route billingResult);
}
