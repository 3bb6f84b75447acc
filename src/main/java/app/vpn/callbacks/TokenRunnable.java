/*
 * Runs a deferred job that carries a long value, chosen by kind. Kind 0 is a VPN connection
 * timeout on a BBVActivity, and kind 1 passes the value to an EngagementTracker timeout. Any other
 * kind stores the value as the session's last time and clears the timer's pending runnable.
 */
package app.vpn.callbacks;

import android.widget.Toast;

import bbv.abdev.bbvpn.BBVActivity;
import bbv.abdev.bbvpn.R;

import app.vpn.AppState;
import measurement.EngagementTracker;
import measurement.SessionTimer;

public final class TokenRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long token;

    public TokenRunnable(Object target, long token, int kind) {
        this.kind = kind;
        this.target = target;
        this.token = token;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long value = token;
        Object obj = target;
        switch(kind){
            default:
                SessionTimer timer = (SessionTimer) obj;
                timer.core.getSessionState().setLastTime(value);
                timer.pendingRunnable = null;
                break;
            case 0:
                BBVActivity activity = (BBVActivity)obj;
                // only the attempt that scheduled this timeout may report it
                if (AppState.connecting && AppState.connectionToken == value) {
                    // pendingState 3 tells TaskRunnable kind 0 that the error toast is already
                    // shown; adShowFailures is reset before disconnecting.
                    activity.pendingState = 3;
                    activity.adShowFailures = 0;
                    activity.disconnect();

                    Toast.makeText(activity, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                }

                break;
            case 1:
                ((EngagementTracker)obj).onTimeout(value);
                break;
        }
    }
}
