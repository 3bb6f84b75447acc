/*
 * Runnable that calls changeState on the stored activity when run, passing value first and flag
 * second, which is the reverse of the constructor's order for those two arguments.
 */
package app.vpn.callbacks;

import bbv.abdev.bbvpn.BBVActivity;

public final class ActivityActionRunnable implements Runnable {
    public final BBVActivity activity;
    public final boolean flag;
    public final int value;

    public ActivityActionRunnable(BBVActivity activity, boolean flag, int value) {
        this.activity = activity;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void run() {
        activity.changeState(value, flag);
    }
}
