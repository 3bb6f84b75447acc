/*
 * Shows the server picker. It may first recompute star ratings and an automatic "best" entry from
 * each server's latency, and shows that entry in a top panel. It then groups ServerList.servers by
 * name into an expandable list. Tapping a server view ends the activity with RESULT_OK, puts the
 * view id in server_id and SERVERS in RESULT, and sets AppState.resultPending. The group holding
 * AppState.currentServer is expanded, and expandedGroupIndex, selectedGroupCount and
 * selectedChildIndex record its position.
 */
package bbv.abdev.bbvpn;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.vpn.callbacks.ActivityTask;
import app.vpn.callbacks.ServerList;
import servers.ServerListAdapter;
import app.vpn.AppState;
import app.vpn.Server;

import java.util.ArrayList;
import java.util.HashMap;

public class ServersActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * selectedGroupCount counts the filtered servers that share the current server's name.
     * selectedChildIndex is the 1-based position of the current server among them, and stays 0
     * when it is not found.
     */
    public int expandedGroupIndex = 0, selectedGroupCount = 0, selectedChildIndex = 0;
    public ExpandableListView expandableListView;

    public ArrayList servers, groupNames;
    public HashMap groupValues, childrenByGroup;
    public ServerListAdapter serversAdapter;

    @Override
    public void onClick(View v) {
        // The view id is taken as the server id; the best panel sets its own id to its server id
        // for this.
        int id = v.getId();

        Intent intent = new Intent();
        intent.putExtra("server_id", id);
        intent.putExtra("RESULT", "SERVERS");
        this.setResult(RESULT_OK, intent);
        AppState.resultPending = true;
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppState.landscape) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_servers_new);

        // Recompute best server according to recent ping/latency measurements
        int invalid_servers = 0;
        // This pass runs only while the best panel is not shown, so later opens skip it while
        // bestVisible stays true.
        if (AppState.computeBest && !AppState.bestVisible) {
            Server best = null;
            for (int ind = 0; ind < ServerList.servers.size(); ind++) {
                // The first server with a positive ping, or any server when requirePing is off,
                // becomes best. Later servers replace it only with strictly lower latency and
                // under the same ping rule, so a tie keeps the earlier server.
                if (best == null) { if (ServerList.servers.get(ind).ping > 0 || !AppState.requirePing) { best = ServerList.servers.get(ind); } }
                else if (ServerList.servers.get(ind).latency < best.latency) {
                    if (ServerList.servers.get(ind).ping > 0 || !AppState.requirePing)
                        best = ServerList.servers.get(ind);
                }
                // Stars follow latency thresholds. A latency of 250 passes 1500, 800 and 300 but
                // not 100, giving 4 stars. A latency of 10000 passes none, giving 1, and the next
                // check then sets it to 2.
                int stars = 1;
                if (ServerList.servers.get(ind).latency < 1500) stars = 2;
                if (ServerList.servers.get(ind).latency < 800)  stars = 3;
                if (ServerList.servers.get(ind).latency < 300)  stars = 4;
                if (ServerList.servers.get(ind).latency < 100)  stars = 5;
                if (ServerList.servers.get(ind).latency == 10000) stars = 2;
                switch (stars) {
                    case 1: ServerList.servers.get(ind).starsRes = R.drawable.star_1; break;
                    case 2: ServerList.servers.get(ind).starsRes = R.drawable.star_2; break;
                    case 3: ServerList.servers.get(ind).starsRes = R.drawable.star_3; break;
                    case 4: ServerList.servers.get(ind).starsRes = R.drawable.star_4; break;
                    case 5: ServerList.servers.get(ind).starsRes = R.drawable.star_5; break;
                }
                // A latency of exactly 10000 counts the server as invalid.
                if (ServerList.servers.get(ind).latency == 10000) invalid_servers++;
                if (best != null) {
                    // Once best exists, the automatic entry is rebuilt on each pass with best's
                    // id, latency and star drawable, under the automatic name and logo. The last
                    // pass leaves the overall best.
                    Server s = ServerList.selectedServer = new Server(best.id, getString(R.string.automatically), "", R.drawable.ic_logo_new_round, "", "", getString(R.string.nearest_server), 1, "", "", "", "");
                    s.latency = best.latency;
                    s.starsRes = best.starsRes;
                }
            }
            // The panel shows only when fewer than half of the servers are invalid. With 4 of 10
            // invalid, 8 < 10 shows it; with 5 of 10, 10 < 10 keeps it hidden. An empty list gives
            // 0 < 0, so it stays hidden.
            if (invalid_servers * 2 < ServerList.servers.size()) AppState.bestVisible = true;
        }

        // Best server panel
        LinearLayout bestLay = (LinearLayout) findViewById(R.id.ServerBest);
        if (AppState.bestVisible && ServerList.selectedServer != null) {
            RelativeLayout selectedServerItem = (RelativeLayout) findViewById(R.id.server_item_best);
            ImageView imageView = (ImageView) selectedServerItem.findViewById(R.id.image_view);
            Drawable d = getResources().getDrawable(ServerList.selectedServer.iconRes);
            imageView.setImageDrawable(d);
            ((TextView) selectedServerItem.findViewById(R.id.server_item_text)).setText(ServerList.selectedServer.name);
            TextView tv = ((TextView) selectedServerItem.findViewById(R.id.server_item_text_location));
            tv.setText(ServerList.selectedServer.location);
            tv.setTextColor(getResources().getColor(R.color.colorBlue2));

            // The best item gets the selected background when it points to the server now in use.
            if (AppState.currentServer != null && ServerList.selectedServer.id == AppState.currentServer.id)
                selectedServerItem.setBackground(getResources().getDrawable(R.drawable.server_item_button_selected)); else
                selectedServerItem.setBackground(getResources().getDrawable(R.drawable.server_item_button));

            selectedServerItem.setId(ServerList.selectedServer.id);
            selectedServerItem.setTag(ServerList.selectedServer.id);
            selectedServerItem.setOnClickListener(this);
            ImageView lockImg = (ImageView) selectedServerItem.findViewById(R.id.image_view_lock);
            if (AppState.bestVisible) {
                lockImg.setVisibility(View.VISIBLE);
                lockImg.setImageDrawable(getResources().getDrawable(ServerList.selectedServer.starsRes));
            } else lockImg.setVisibility(View.INVISIBLE);
            bestLay.setVisibility(View.VISIBLE);
        } else bestLay.setVisibility(View.GONE);

        // Regular server lists
        this.expandableListView = (ExpandableListView) findViewById(R.id.ServersListFreeExp);
        groupNames = new ArrayList<>();
        groupValues = new HashMap<>();
        childrenByGroup = new HashMap<>();
        // The adapter receives the three collections before they are filled, and the loop below
        // fills them in place.
        this.serversAdapter = new ServerListAdapter(this, this, groupNames, groupValues, childrenByGroup);
        this.expandableListView.setAdapter(this.serversAdapter);
        this.serversAdapter.notifyDataSetChanged();

        this.servers = ServerList.servers;
        ArrayList groupedSubList = new ArrayList();
        String prevName = "";

        // A group's list is stored under its name when the name first appears, and a name seen
        // again after another adds to that list.
        for (int i = 0; i < this.servers.size(); i++) {
            Server s = (Server) this.servers.get(i);
            // With filterCountries on, servers whose countryCode is not in allowedCountries are
            // skipped entirely.
            if (!AppState.filterCountries || AppState.allowedCountries.contains(s.countryCode)) {
              String name = s.name;
              // A new name starts a fresh list, stored under that name at once, and the previous
              // list is put again under prevName. A name already seen reuses its stored list, so
              // servers with the same name join one group even when they are not adjacent.
              if (!this.groupNames.contains(name)) {
                  if (groupedSubList.size() > 0) this.childrenByGroup.put(prevName, groupedSubList);
                  groupedSubList = new ArrayList();
                  this.groupNames.add(name);
                  this.groupValues.put(name, s.iconRes);
                  this.childrenByGroup.put(name, groupedSubList);
              } else groupedSubList = (ArrayList) this.childrenByGroup.get(name);
              groupedSubList.add(s);
              // Counting follows list order. If the current server is the second of three servers
              // with its name, the count goes 1, 2 (index set to 2), 3, leaving selectedGroupCount
              // 3 and selectedChildIndex 2.
              if (AppState.currentServer != null && name.equals(AppState.currentServer.name)) {
                  this.selectedGroupCount++;
                  if (s.id == AppState.currentServer.id)
                      this.selectedChildIndex = this.selectedGroupCount;
              }
              prevName = name;
          }
        }
        // Stores the last list under the last seen name. If no server passes the filter, this puts
        // an empty list under the empty name without adding a group name.
        this.childrenByGroup.put(prevName, groupedSubList);

        // Group indexes follow the order of groupNames, which the adapter also holds.
        if (AppState.currentServer != null && this.groupNames.contains(AppState.currentServer.name)) {
            int expandedIndex = this.groupNames.indexOf(AppState.currentServer.name);
            this.expandableListView.expandGroup(expandedIndex);
            this.expandedGroupIndex = expandedIndex;
            // ActivityTask with code 2 is posted to the list's message queue, so it runs after
            // onCreate returns.
            if (AppState.resultPending || AppState.scrollToSelected) {
                try { expandableListView.post(new ActivityTask(this, 2)); } catch (Exception ex) { }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
