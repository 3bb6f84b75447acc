/*
 * Lists the servers from ServerList.servers in an ExpandableListView, grouped by server name. In
 * premium mode an extra row at the top shows ServerList.selectedServer. onCreate may start a
 * ServerFetchTask refresh, creates the group collections and passes them to ServerListAdapter,
 * then fills them. It then expands the current server's group and can scroll to that server. A
 * click handled by onClick returns the view's id as "server_id" in a RESULT_OK intent and sets
 * AppState.resultPending before finishing.
 */
package bbv.avdev.bbvpn;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bbv.abdev.bbvpn.R;
import app.vpn.AppState;
import app.vpn.callbacks.ServerList;
import app.vpn.Server;
import servers.ServerFetchTask;
import servers.ServerListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServersActivity extends AppCompatActivity implements View.OnClickListener {

    ArrayList<Server> servers;
    ExpandableListView serversListView;
    List<String> groupNames;
    HashMap<String, Integer> groupIcons;
    HashMap<String, List<Server>> groupChildren;
    ServerListAdapter serversAdapter;

	private int defaultIndex = 0;
	private int bestMatchCount = 0;
	private int expandedGroupIndex = 0;
	private int selectedOffset = 0;
	private boolean bestVisible = false;

	/**
	 * Fills the top row for one server. The row is highlighted when its id matches
	 * AppState.currentServer, and its lock icon is shown only in premium mode. In debug mode the
	 * location text also shows the address and ping.
	 */
	public void showBestServer(final Server server) {
    	RelativeLayout serverItem = (RelativeLayout)findViewById(R.id.server_item_best);

        ImageView l_serverFlagImg  = (ImageView) serverItem.findViewById(R.id.image_view);
        l_serverFlagImg.setImageDrawable(getResources().getDrawable(server.iconRes));

        ((TextView)serverItem.findViewById(R.id.server_item_text)).setText(server.name);

        TextView l_text = (TextView)serverItem.findViewById(R.id.server_item_text_location);
        if (AppState.debugMode) {
            l_text.setText(server.location + " " + server.address + " " + server.ping);
        } else {
        	l_text.setText(server.location);
        }
        l_text.setTextColor(getResources().getColor(R.color.colorBlue2));
        if (AppState.currentServer != null && server.id == AppState.currentServer.id) {
        	serverItem.setBackground(getResources().getDrawable(R.drawable.server_item_button_selected));
        } else {
        	serverItem.setBackground(getResources().getDrawable(R.drawable.server_item_button));
        }
        
        // The row's view id is replaced by the server id, which is how onClick reads it back as
        // server_id. After this, findViewById with R.id.server_item_best no longer finds the row.
        serverItem.setId(server.id);
        serverItem.setTag(server.id);
        serverItem.setOnClickListener(this);
        ImageView l_lockImg = (ImageView)serverItem.findViewById(R.id.image_view_lock);
        if (AppState.premiumMode) {
        	l_lockImg.setVisibility(View.VISIBLE);
        	l_lockImg.setImageDrawable(getResources().getDrawable(server.lockIconRes));
        } else {
        	l_lockImg.setVisibility(View.INVISIBLE);
        }
    }
    
	@Override
	public void onClick(View view) {
			// view.getId() is the server id only for views whose id was set to it, as
			// showBestServer does.
			Intent intent = new Intent();
			intent.putExtra("server_id", view.getId());
			intent.putExtra("RESULT", "SERVERS");
			setResult(RESULT_OK, intent);
	  		AppState.resultPending = true;
			finish();
	}

    @SuppressLint("UseCompatLoadingForDrawables")
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppState.landscape) {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_servers_new);
    	// Обновляю список серверов
            if (AppState.autoUpdateServers && !AppState.premiumMode) {
                // The refresh runs only when auto-update is on and the app is not in premium mode.
                // The list built below uses ServerList.servers as it stands at this moment.
                new ServerFetchTask(ServerFetchTask.DEFINE_MODE_SERVERS).execute(ServersActivity.this);
            }

        LinearLayout serversBestListView = (LinearLayout)this.findViewById(R.id.ServerBest);
        serversListView = (ExpandableListView) this.findViewById(R.id.ServersListFreeExp);
        groupNames = new ArrayList<String>();
        groupIcons = new HashMap<String, Integer>();
        groupChildren = new HashMap<String, List<Server>>();

        serversAdapter = new ServerListAdapter(this
        		, this, groupNames, groupIcons, groupChildren);
        serversListView.setAdapter(serversAdapter);
		serversAdapter.notifyDataSetChanged();

		// The assignment stores premiumMode in bestVisible. The top row is shown only when that is
		// true and a selected server exists.
		if ((bestVisible = AppState.premiumMode) && ServerList.selectedServer != null) {
            	showBestServer(ServerList.selectedServer);
        		serversBestListView.setVisibility(View.VISIBLE);
        } else {
    		serversBestListView.setVisibility(View.GONE);
    	}
 
		servers = ServerList.servers;
        
    	List<Server> groupData = new ArrayList<Server>();
    	String groupServer = "";
		// Builds one group per distinct name, kept in first-seen order. Servers with the same name
		// join that group even if they are not adjacent. For example, names A, A, B, A give groups
		// [A, B] with three servers in A and one in B. The puts before creating a new group and
		// after the loop store the same list object that is already in the map.
		for (int i = 0; i < servers.size(); i++) {
			Server server = servers.get(i);
	    	// With onlyCheckedServers on, a server whose address is not in activeIps is
	    	// skipped entirely.
	    	if (AppState.onlyCheckedServers && !AppState.activeIps.contains(server.address)) {
	    		// Стоит опция только подключаться к проверенным серверам, и проверенные сервера не содержат сервер
	    		continue;
	    	}
			if (!groupNames.contains(server.name)) {
				if (groupData.size() > 0) {
					groupChildren.put(groupServer, groupData);
				}
		    	groupData = new ArrayList<Server>();
		    	groupNames.add(server.name);
				groupIcons.put(server.name, server.iconRes);
				groupChildren.put(server.name, groupData);
			} else groupData = groupChildren.get(server.name);
			groupServer = server.name;
			groupData.add(server);
			// bestMatchCount counts the servers seen so far that share the current server's name.
			// selectedOffset is that count at the moment the current id appears, which is its
			// 1-based position within its group. For names A, A with the current server second,
			// the offset is 2.
			if (AppState.currentServer != null && server.name.equals(AppState.currentServer.name)) {
				bestMatchCount++;
				if (server.id == AppState.currentServer.id) {
					selectedOffset = bestMatchCount;
				}
			}
			
		}
		groupChildren.put(groupServer, groupData);

    	boolean expanded = false;
    	if (AppState.currentServer != null && groupNames.contains(AppState.currentServer.name)) {
			int index = groupNames.indexOf(AppState.currentServer.name);
            serversListView.expandGroup(index);
            expandedGroupIndex = index;
            expanded = true;
    	}
        // Only this one group is expanded, so a group header at flat position i is followed by its
        // children. Position index + offset is therefore the current server's row: group 2 with
        // offset 3 scrolls to position 5. Posting the scroll runs it after the list has been laid
        // out.
        if (expanded && (AppState.resultPending || AppState.scrollToSelected)) {
        	try {
        		serversListView.post(new Runnable() {
    				public void run() {
    					serversListView.smoothScrollToPosition(expandedGroupIndex + selectedOffset);
    				}
    			});
        	} catch (Exception e) {
        		// scrolling is optional
        	}
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
