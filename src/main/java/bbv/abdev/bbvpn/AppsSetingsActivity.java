/*
 * Lets the user choose which apps use the VPN. A list backed by AppListAdapter shows the apps.
 * Tapping a row flips that row's checkbox. A checkbox change updates AppState.disallowedApps and
 * saves the set to the default shared preferences. A checked box means the app is not in the
 * disallowed set.
 */
package bbv.abdev.bbvpn;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.vpn.callbacks.ActivityTask;
import app.vpn.callbacks.AppListAdapter;
import app.vpn.callbacks.AppViewHolder;
import app.vpn.AppState;

public class AppsSetingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    public ListView listView;
    public AppListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppState.landscape) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.apps_setings_activity);
        setTitle(getString(R.string.menu_app_use_vpn));
        this.listView = findViewById(android.R.id.list);
        this.adapter = new AppListAdapter(this, getApplicationContext());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        // Until the adapter reports items, the list shows the loading container in their place.
        this.listView.setEmptyView(findViewById(R.id.loading_container));
        // ActivityTask with code 0 runs on its own thread, so onCreate does not wait for that
        // work.
        Thread thread = new Thread(new ActivityTask(this, 0));
        thread.start();
    }

    @Override
    public final void onItemClick(AdapterView parent, View row, int position, long id) {
        // Each row's tag holds its AppViewHolder, so a tap anywhere on the row flips that row's
        // box.
        AppViewHolder holder = (AppViewHolder) row.getTag();
        holder.checkBox.toggle();
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        // The checkbox tag carries the package name. Because disallowedApps is a set, removing an
        // absent name or adding a present one changes nothing.
        String packageName = (String)checkbox.getTag();
        if (isChecked)
            AppState.disallowedApps.remove(packageName); else
            AppState.disallowedApps.add(packageName);
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The whole set is written on each change, under the key from the
            // bbvpn_disallowed_apps string resource. apply() writes it in the background.
            prefs.edit().putStringSet(getString(R.string.bbvpn_disallowed_apps), AppState.disallowedApps).apply();
        } catch (Exception ex) { }
    }

}
