/*
 * Shows every installed app that holds INTERNET, except those sharing the "android" package's uid,
 * as a row with a switch bound to the shared AppState.disallowedApps set. onCreate attaches an
 * empty adapter and starts a worker thread that runs loadInstalledApps, which filters and sorts
 * the apps and then swaps the new list in on the UI thread. getView sets each switch from the set
 * and registers the activity as its listener. onCheckedChanged then edits the set and
 * storeDisallowedApps writes it to default preferences. Tapping anywhere on a row goes through
 * onItemClick, which toggles the switch and so reaches the same listener.
 */
package bbv.avdev.bbvpn;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bbv.abdev.bbvpn.R;
import app.vpn.AppState;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Lists installed apps that hold INTERNET, each with a switch that edits
 * AppState.disallowedApps. Every toggle is saved to preferences.
 */
public class AppsSetingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    private ListView listView;
    private InstalledAppsAdapter appsAdapter;
    String logTag = "AppsSettingsActivity";

    /**
     * Writes the whole set under the key named by the bbvpn_disallowed_apps string resource, using
     * apply so the write happens asynchronously. Any exception is swallowed, so a failed save
     * leaves only the in-memory set changed.
     */
    public void storeDisallowedApps(HashSet<String> disallowedApps) {
        try {
            SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            Editor e = prfs.edit();
            e.putStringSet(getString(R.string.bbvpn_disallowed_apps), disallowedApps);
            e.apply();
        } catch (Exception e) {
        }

    }

    /**
     * The button's tag holds the package name, set in getView. In disallowedMode a checked switch
     * removes the package from the disallowed set and an unchecked one adds it; otherwise checked
     * means in the set, as getView shows it. The set is saved after every change.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String data = (String)buttonView.getTag();
        if (isChecked == AppState.disallowedMode) {
            AppState.disallowedApps.remove(data);
        } else {
            AppState.disallowedApps.add(data);
        }

        // Saving after every single change means the stored set always matches
        // AppState.disallowedApps once the write lands.
        storeDisallowedApps(AppState.disallowedApps);
    }

    /**
     * Only visibleApps is read by the list methods. Both fields are always assigned the same
     * vector in this class.
     */
    class InstalledAppsAdapter extends BaseAdapter {
        private Vector<ApplicationInfo> allApps;
        private Vector<ApplicationInfo> visibleApps;
        private final PackageManager packageManager;
        private final LayoutInflater inflater;

        InstalledAppsAdapter(Context context) {
            this.packageManager = context.getPackageManager();
            this.inflater = LayoutInflater.from(context);
            // Starting with an empty vector makes getCount return 0, so the ListView shows its
            // empty view (the loading container) until the worker thread posts the real list.
            this.visibleApps = this.allApps = new Vector();
        }

        /**
         * Runs on the worker thread started in onCreate. It posts the swap to the new vector and
         * notifyDataSetChanged to the UI thread together.
         */
        private void loadInstalledApps(Activity activity) {
            List<ApplicationInfo> installedApps = this.packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            Vector<ApplicationInfo> installedAppsWithInternet = new Vector();
            Vector<ApplicationInfo> installedAppsWithName = new Vector();
            // Holds the uid of the "android" system package, so that apps running under that uid
            // are left out of the list.
            int vpnPackageUid = 0;

            try {
                ApplicationInfo info = this.packageManager.getApplicationInfo("android", PackageManager.GET_META_DATA);
                vpnPackageUid = info.uid;
            } catch (NameNotFoundException e) {
                // system uid stays 0
            }

            Iterator iterator = installedApps.iterator();
            while (iterator.hasNext()) {
                ApplicationInfo info = (ApplicationInfo) iterator.next();
                // The permission is checked per package name, so an app is listed only if INTERNET
                // is actually granted, not just present in its manifest.
                int pm = this.packageManager.checkPermission("android.permission.INTERNET", info.packageName);
                if (pm == PackageManager.PERMISSION_GRANTED && info.uid != vpnPackageUid) {
                    installedAppsWithInternet.add(info);
                    // An app counts as named when it has a label resource id or a literal label;
                    // apps with neither may still be listed through the fallback below.
                    if (info.labelRes != 0 || info.nonLocalizedLabel != null) {
                        installedAppsWithName.add(info);
                    }
                }
            }

            // If even one app declares a label, only apps with a label are listed. Otherwise
            // every app with INTERNET is kept.
            if (installedAppsWithName.size() > 0) {
                installedAppsWithInternet = installedAppsWithName;
            }

            // DisplayNameComparator loads each app's label through the PackageManager, so rows
            // come out in alphabetical order of the names the user sees.
            Collections.sort(installedAppsWithInternet, new ApplicationInfo.DisplayNameComparator(this.packageManager));
            final Vector<ApplicationInfo> apps = installedAppsWithInternet;
            // The fields are replaced and notifyDataSetChanged is called on the UI thread, so the
            // ListView never reads a list that is changing on the worker thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    InstalledAppsAdapter.this.allApps = apps;
                    InstalledAppsAdapter.this.visibleApps = apps;
                    InstalledAppsAdapter.this.notifyDataSetChanged();
                }
            });
        }

        public int getCount() {
            return this.visibleApps.size();
        }

        public Object getItem(int position) {
            return this.visibleApps.get(position);
        }

        public long getItemId(int position) {
            // The id comes from the package name rather than the position, so a given app keeps
            // the same id when the list is re-sorted or reloaded.
            return ((ApplicationInfo) this.visibleApps.get(position)).packageName.hashCode();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            AppViewHolder holder = AppViewHolder.create(this.inflater, convertView, parent);
            convertView = holder.rootView;
            holder.appInfo = this.visibleApps.get(position);
            ApplicationInfo item = this.visibleApps.get(position);
            CharSequence label = item.loadLabel(this.packageManager);
            // Apps whose label loads as empty are shown by package name instead, so no row is
            // blank.
            if (TextUtils.isEmpty(label)) {
                label = item.packageName;
            }

            holder.nameView.setText(label);
            holder.iconView.setImageDrawable(item.loadIcon(this.packageManager));

            // The tag is replaced with the package name before setChecked. On a recycled row whose
            // switch fires the listener, the callback then acts on this row's package. Because the
            // checked state is derived from the set, that callback leaves the set unchanged.
            holder.appSwitch.setTag(item.packageName);
            // In disallowedMode a switch is on when the package is absent from the set. Otherwise
            // it is on when the package is present. onCheckedChanged applies the inverse of this
            // mapping.
            if (AppState.disallowedMode) {
                holder.appSwitch.setChecked(!AppState.disallowedApps.contains(item.packageName));
            } else {
                holder.appSwitch.setChecked(AppState.disallowedApps.contains(item.packageName));
            }
            holder.appSwitch.setOnCheckedChangeListener(AppsSetingsActivity.this);

            return holder.rootView;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppState.landscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        this.setContentView(R.layout.apps_setings_activity);
        this.setTitle(getString(R.string.menu_app_use_vpn));
        this.listView = (ListView)this.findViewById(android.R.id.list);
        this.appsAdapter = new InstalledAppsAdapter(this.getApplicationContext());
        this.listView.setAdapter(appsAdapter);
        this.listView.setOnItemClickListener(this);
        // The empty view stays visible while the adapter count is 0, which covers the time before
        // loadInstalledApps posts its result.
        this.listView.setEmptyView(this.findViewById(R.id.loading_container));
        (new Thread(new Runnable() {
            public void run() {
                appsAdapter.loadInstalledApps(AppsSetingsActivity.this);
            }
        })).start();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is the AppViewHolder stored in AppViewHolder.create. toggle() changes the
        // switch state, which fires onCheckedChanged just as a direct tap would.
        AppViewHolder holder = (AppViewHolder)view.getTag();
        holder.appSwitch.toggle();
    }

    static class AppViewHolder {
        public ApplicationInfo appInfo;
        public View rootView;
        public TextView nameView;
        public ImageView iconView;
        public Switch appSwitch;

        AppViewHolder() {
        }

        /**
         * A new row is inflated only when there is no view to recycle. The holder is stored as the
         * row's tag so later calls can reuse its cached child views without another findViewById.
         * getView later overwrites the switch's own tag with the package name.
         */
        public static AppsSetingsActivity.AppViewHolder create(LayoutInflater inflater, View convertView, ViewGroup parent) {
            AppsSetingsActivity.AppViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.allowed_application_layout, parent, false);
                holder = new AppsSetingsActivity.AppViewHolder();
                holder.rootView = convertView;
                holder.nameView = (TextView)convertView.findViewById(R.id.app_name);
                holder.iconView = (ImageView)convertView.findViewById(R.id.app_icon);
                holder.appSwitch = (Switch)convertView.findViewById(R.id.app_selected);
                holder.appSwitch.setTag(holder);
                convertView.setTag(holder);
            } else {
                holder = (AppsSetingsActivity.AppViewHolder)convertView.getTag();
            }

            return holder;
        }
    }
}
