package app.vpn.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import bbv.abdev.bbvpn.R;
import app.vpn.AppState;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * The installed apps that hold INTERNET, sorted by label, each with a checkbox. A checked box
 * means the app is not in AppState.disallowedApps; the activity listens to the boxes.
 */
public class AppListAdapter extends BaseAdapter {

    public final Activity activity;
    public final PackageManager packageManager;
    public final LayoutInflater inflater;
    public Vector<ApplicationInfo> apps = new Vector<>();

    public AppListAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.packageManager = context.getPackageManager();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Scans the installed apps off the UI thread (ActivityTask code 0), then swaps them in and
     * notifies on the UI thread.
     */
    public void loadApps() {
        List<ApplicationInfo> installed = this.packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        Vector<ApplicationInfo> withInternet = new Vector<>();
        Vector<ApplicationInfo> withName = new Vector<>();
        // Packages sharing the "android" package's uid are left out.
        int systemUid = 0;
        try {
            systemUid = this.packageManager.getApplicationInfo("android", PackageManager.GET_META_DATA).uid;
        } catch (PackageManager.NameNotFoundException e) { }
        for (ApplicationInfo info : installed) {
            if (this.packageManager.checkPermission("android.permission.INTERNET", info.packageName) == PackageManager.PERMISSION_GRANTED
                    && info.uid != systemUid) {
                withInternet.add(info);
                if (info.labelRes != 0 || info.nonLocalizedLabel != null) withName.add(info);
            }
        }
        // When some app declares a label, only apps with a label are listed.
        if (withName.size() > 0) withInternet = withName;
        Collections.sort(withInternet, new ApplicationInfo.DisplayNameComparator(this.packageManager));
        final Vector<ApplicationInfo> sorted = withInternet;
        this.activity.runOnUiThread(() -> {
            this.apps = sorted;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getCount() {
        return this.apps.size();
    }

    @Override
    public Object getItem(int position) {
        return this.apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.apps.get(position).packageName.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.allowed_application_layout, parent, false);
            holder = new AppViewHolder();
            holder.icon = convertView.findViewById(R.id.app_icon);
            holder.name = convertView.findViewById(R.id.app_name);
            holder.checkBox = convertView.findViewById(R.id.app_selected);
            convertView.setTag(holder);
        } else holder = (AppViewHolder) convertView.getTag();
        ApplicationInfo item = this.apps.get(position);
        CharSequence label = item.loadLabel(this.packageManager);
        if (TextUtils.isEmpty(label)) label = item.packageName;
        holder.name.setText(label);
        holder.icon.setImageDrawable(item.loadIcon(this.packageManager));
        // The tag is set before setChecked: a recycled row keeps its listener, which reads the tag.
        holder.checkBox.setTag(item.packageName);
        holder.checkBox.setChecked(!AppState.disallowedApps.contains(item.packageName));
        holder.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) this.activity);
        return convertView;
    }
}
