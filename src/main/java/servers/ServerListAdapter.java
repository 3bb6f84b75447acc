/*
 * Feeds an expandable list of server locations grouped under string headings. groups gives the
 * order of the headings; each heading is the key into children, which holds its list of Server
 * objects, and into groupIcons, which holds its drawable id. A child row is highlighted when it
 * matches AppState.currentServer, shows a lock icon while AppState.locked is set, and sends clicks
 * to the activity with the server id in the view's id and tag.
 */
package servers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbv.abdev.bbvpn.R;

import app.vpn.AppState;
import app.vpn.Server;

import java.util.HashMap;
import java.util.List;

public final class ServerListAdapter extends BaseExpandableListAdapter {

    public final Context context;
    /**
     * A raw list whose elements are used as map keys and cast to String in getGroupView.
     */
    public final List groups;
    public final HashMap groupIcons;
    /**
     * A group with no entry here makes getChild, getChildId and getChildrenCount throw a
     * NullPointerException.
     */
    public final HashMap children;
    /**
     * Must implement View.OnClickListener, or the cast in getChildView throws a
     * ClassCastException.
     */
    public final Activity activity;

    public ServerListAdapter(final Context context, final Activity activity, final List groups, final HashMap groupIcons, final HashMap children) {
        this.context = context;
        this.groups = groups;
        this.groupIcons = groupIcons;
        this.children = children;
        this.activity = activity;
    }

    @Override
    public final Object getChild(final int groupPosition, final int childPosition) {
        return ((List) this.children.get(this.groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public final long getChildId(final int groupPosition, final int childPosition) {
        // Uses the server's own id, although hasStableIds reports false.
        return ((Server) ((List) this.children.get(this.groups.get(groupPosition))).get(childPosition)).id;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        final Server child = (Server) getChild(groupPosition, childPosition);
        // A recycled view is reused as is. Every state below, including both background and lock
        // branches, is set on each call, so nothing carries over from the row it showed before.
        if (convertView == null)
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.server_item_child, null);

        final RelativeLayout serverItem = (RelativeLayout) convertView.findViewById(R.id.server_item_child);
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);

        imageView.setImageDrawable(context.getResources().getDrawable(child.iconRes));
        imageView.setFocusable(false);

        final TextView textView = (TextView) convertView.findViewById(R.id.server_item_text_location);
        textView.setText(child.location);
        textView.setFocusable(false);

        // With no current server yet, no row is marked.
        if (AppState.currentServer != null && AppState.currentServer.id == child.id)
            serverItem.setBackground(context.getResources().getDrawable(R.drawable.server_item_button_selected));
        else
            serverItem.setBackground(context.getResources().getDrawable(R.drawable.server_item_button));

        // Id and tag both carry the server id, so the shared click listener can tell which server
        // was tapped.
        convertView.setId(child.id);
        convertView.setTag(child.id);
        convertView.setOnClickListener((View.OnClickListener) activity);

        final ImageView imageViewLock = (ImageView) convertView.findViewById(R.id.image_view_lock);
        if (AppState.locked) {
            imageViewLock.setVisibility(View.VISIBLE);
            imageViewLock.setImageDrawable(context.getResources().getDrawable(child.lockIconRes));
        } else
            imageViewLock.setVisibility(View.INVISIBLE);
        imageViewLock.setFocusable(false);

        return convertView;
    }

    @Override
    public final int getChildrenCount(final int groupPosition) {
        return ((List) this.children.get(this.groups.get(groupPosition))).size();
    }

    @Override
    public final Object getGroup(final int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(final int groupPosition) {
        // The position is the id, so ids shift whenever the group list changes.
        return groupPosition;
    }

    @Override
    public final View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        final String group = (String) getGroup(groupPosition);
        if (convertView == null)
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.server_item_group, null);

        final ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);

        // Each group needs an Integer entry in groupIcons; a missing one throws a
        // NullPointerException on unboxing.
        imageView.setImageDrawable(context.getResources().getDrawable(((Integer) groupIcons.get(group)).intValue()));
        imageView.setFocusable(false);

        final TextView textView = (TextView) convertView.findViewById(R.id.server_item_text);
        textView.setText(group);
        textView.setFocusable(false);

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }
}
