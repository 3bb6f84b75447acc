/*
 * Runs one deferred job chosen by kind, with code as its integer argument and target cast to the
 * type that kind expects. Kind 0 finishes a VPN state change on a BBVActivity: it shows a status
 * toast, clears the global connection attempt and refreshes the banner, protocol label and status.
 * Kind 2 fetches data for its target and resubmits itself with a higher code while the result is
 * incomplete. Kinds 1, 3 and 4 forward code to a handler on the target, and any other kind handles
 * an audio focus change.
 */
package app.vpn.callbacks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import bbv.abdev.bbvpn.BBVActivity;
import bbv.abdev.bbvpn.R;

import com.google.android.gms.internal.ads.ak1;
import com.google.android.gms.internal.ads.br0;
import com.google.android.gms.internal.ads.g7;
import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.qu;
import com.google.android.gms.internal.ads.ru;
import com.google.android.gms.internal.ads.v8;
import com.google.android.gms.internal.ads.wu;
import com.google.android.gms.internal.ads.yj1;
import com.google.android.gms.internal.measurement.y1_2;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.vpn.AppState;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;

    /**
     * Parameters come in code, kind, target order, unlike the order of the fields.
     */
    public TaskRunnable(int code, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.code = code;
    }

    /**
     * Fixes kind at 2; code is the attempt number, which also sets the delay in seconds before the
     * fetch.
     */
    public TaskRunnable(v8 target, int code) {
        this.kind = 2;
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = code;
        Object obj = target;
        switch (kind) {
            case 1:
                ((com.google.android.gms.common.api.internal.q_2)obj).f(value);
                return;
            case 0:
                BBVActivity activity = (BBVActivity)obj;
                Toast toast = activity.toast;
                if (toast != null) {
                    toast.cancel();
                }
                // When no state change is pending (0), the only effect is cancelling the old
                // toast.
                int state = activity.pendingState;
                if (state != 0) {
                    // Clearing connecting and zeroing the token makes any pending TokenRunnable
                    // timeout for this attempt do nothing, because the timeout acts only while
                    // both still match.
                    AppState.connecting = false;
                    AppState.connectionToken = 0L;

                    // State 3 is set by the TokenRunnable timeout, which already showed its own
                    // connection-error toast, so no second toast appears.
                    if (state != 3) {
                        Context context = activity.thisActivity;
                        // value is a string resource id.
                        activity.toast = Toast.makeText(context, activity.getString(value), Toast.LENGTH_SHORT);
                        activity.toast.show();
                    }

                    int currentState = activity.pendingState;
                    // A pending state of 1 that ends with the disconnected message only resets the
                    // state and the status, and skips the banner and protocol refresh.
                    if (currentState == 1 && value == R.string.state_vpn_disconnected) {
                        activity.pendingState = 0;
                        activity.updateStatus(false);
                    } else {
                        if(currentState != 3) {
                            // The banner is reloaded for users who are not premium and whenever
                            // billing is not ready.
                            if(!BBVActivity.isPremium() || !activity.billingReady) {
                                activity.bannerLoaded = false;
                                activity.bannerAge = 0;
                                activity.refreshBanner();
                            }

                            String protocol;
                            int protocolRes;
                            if(BBVActivity.usesCustomProtocol()){
                                protocol = AppState.customProtocol;
                            } else {
                                protocol = AppState.getProtocol(activity.thisActivity);
                            }

                            // Any protocol other than exactly udp is shown with the TCP label.
                            if(protocol.equals("udp")){
                                protocolRes = R.string.protocol_udp;
                            }else{
                                protocolRes = R.string.protocol_tcp;
                            }

                            activity.protocolText.setText(protocolRes);
                            activity.updateStatus(false);
                        } else {
                            activity.updateStatus(false);
                        }

                        // pendingState returns to 0 on every handled path, so the next state
                        // change starts from a clear state.
                        activity.pendingState = 0;
                    }
                }
                return;
            case 2:
                // code doubles as the delay in seconds: a run with code 3 sleeps 3000 ms, and code
                // 0 or below does not sleep.
                if (code > 0) {
                    try {
                        Thread.sleep((long)(value * 1000));
                    } catch (InterruptedException interrupted) {
                    }
                }

                g7 result = null;
                // Any failure while reading package info or fetching leaves result null, which the
                // check below treats as incomplete.
                try {
                    PackageInfo info = ((v8) target).a.getPackageManager().getPackageInfo(((v8) target).a.getPackageName(), 0);
                    br0 fetcher = new br0(((v8) target).a, ((v8) target).a.getPackageName(), Integer.toString(info.versionCode));
                    g7 polled = null;
                    try {
                        // The fetcher's queue is polled for at most 5000 ms; a timeout or an
                        // interrupt leaves polled null and falls back to br0.a().
                        polled = (g7) ((LinkedBlockingQueue) fetcher.g).poll(5000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException interrupted) {
                    }

                    if(polled == null){
                        result = br0.a();
                    }else{
                        result = polled;
                    }
                } catch (Throwable throwable) {
                }

                ((v8) target).j = result;
                // retries up to four times while the fetched info is missing or incomplete
                if (code < 4 && ((result == null || !result.f0() || result.u0().equals("0000000000000000000000000000000000000000000000000000000000000000") || !result.g0() || !result.s0().y() || result.s0().v() == -2L))) {
                    // With code below 4 the job resubmits itself on target.b with code plus 1, but
                    // only while target.n is true. A job started at 0 therefore runs at most five
                    // times.
                    v8 retries = ((v8) target);
                    int currentTry = code + 1;
                    if (retries.n) {
                        Future future = retries.b.submit(new TaskRunnable(retries, currentTry));
                        if (currentTry == 0) {
                            retries.k = future;
                        }
                    }
                }

            break;
            default:
                // This default branch serves every kind other than 0 to 4; cases 3 and 4 below
                // still match by their labels.
                yj1 focusListener = (yj1) obj;
                ak1 audioFocus = focusListener.d;
                // value follows the AudioManager focus-change constants: 1 is gain, -1 loss, -2
                // transient loss and -3 transient loss that may duck. Any other value is only
                // logged.
                switch(value){
                    default:
                        y1_2.p("Unknown focus change type: ", value);
                        break;
                    case 1:
                        audioFocus.c(1);
                        audioFocus.b(1);
                        return;
                    case -1:
                        audioFocus.b(-1);
                        audioFocus.a();
                        return;
                    case -2:
                    case -3:
                        if(value != -2) {
                            audioFocus.c(3);
                        } else {
                            audioFocus.b(0);
                            audioFocus.c(2);
                        }

                        return;
                }

                return;
            case 3:
                ru visibilityListener = ((qu) obj).r;
                if (visibilityListener != null) {
                    ((wu) visibilityListener).onWindowVisibilityChanged(value);
                }
                return;
            case 4:
                ru viewListener = ((lv) obj).h;
                if (viewListener != null) {
                    ((wu) viewListener).onWindowVisibilityChanged(value);
                }
                return;
        }
    }
}
