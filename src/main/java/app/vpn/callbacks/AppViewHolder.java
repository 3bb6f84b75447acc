package app.vpn.callbacks;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of AppListAdapter, kept in the row's tag.
 */
public class AppViewHolder {

    public ImageView icon;
    public TextView name;
    public CompoundButton checkBox;
}
