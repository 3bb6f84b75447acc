package app.vpn.callbacks;

import android.app.Activity;

import bbv.abdev.bbvpn.AppsSetingsActivity;
import bbv.abdev.bbvpn.ServersActivity;

/**
 * A screen's deferred job. Code 0: load the installed apps of AppsSetingsActivity (on its own
 * thread) and notify the list on the UI thread. Code 2: scroll ServersActivity's list to the
 * current server, posted once the expanded group is laid out.
 */
public class ActivityTask implements Runnable {

    public final Activity activity;
    public final int code;

    public ActivityTask(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        switch (this.code) {
            case 0:
                ((AppsSetingsActivity) this.activity).adapter.loadApps();
                break;
            case 2:
                ServersActivity servers = (ServersActivity) this.activity;
                // The expanded group's header sits at its group index, its children follow.
                servers.expandableListView.smoothScrollToPosition(servers.expandedGroupIndex + servers.selectedChildIndex);
                break;
        }
    }
}
