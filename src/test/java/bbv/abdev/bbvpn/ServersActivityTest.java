/*
 * Robolectric tests of the server list screen that read and write the static state in AppState and
 * ServerList. The first test runs a full round trip: a click on the main screen's server row opens
 * ServersActivity for a result, a picked row finishes it, and the result is handed back to the
 * main screen. The other two tests open the list with no current server, and with preset latencies
 * for the best-server panel, and put back some of the static fields they change in finally blocks.
 */
package bbv.abdev.bbvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.vpn.AppState;
import app.vpn.Server;
import app.vpn.callbacks.ServerList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ServersActivityTest {

    @Test
    public void pickedServerBecomesCurrentOnMainScreen() {
        // The property is set before the main screen is built, so any code that reads it at
        // start-up sees localhost.
        System.setProperty("bbvpn.ping.host", "localhost");
        BBVActivity main = Robolectric.buildActivity(BBVActivity.class).setup().get();
        main.findViewById(R.id.server_container).performClick();
        // The click must have started an activity for a result; its intent is used to build the
        // list screen and later to match the returned result to the request.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ServersActivity list = Robolectric.buildActivity(ServersActivity.class, intent).setup().get();

        Server target = ServerList.findServerById(131);
        // If server 131 were already current, the final asserts would pass even when the pick did
        // nothing.
        assertNotEquals(target.id, AppState.currentServer.id);
        // Group and child positions come from the activity's own lookup tables, so the test does
        // not rely on the order of the list.
        int group = list.groupNames.indexOf(target.name);
        int child = ((List) list.childrenByGroup.get(target.name)).indexOf(target);
        ExpandableListView view = list.findViewById(R.id.ServersListFreeExp);
        view.getExpandableListAdapter().getChildView(group, child, false, null, view).performClick();
        assertTrue(list.isFinishing());

        ShadowActivity shadowList = shadowOf(list);
        // Robolectric does not pass results between activities by itself, so the finished screen's
        // result code and intent are delivered to the main screen by hand.
        shadowOf(main).receiveResult(intent, shadowList.getResultCode(), shadowList.getResultIntent());
        // assertSame requires the very Server object from ServerList to become current, not an
        // equal copy.
        assertSame(target, AppState.currentServer);
        assertEquals(target.name, ((TextView) main.findViewById(R.id.server_name)).getText().toString());
        assertEquals(target.location, ((TextView) main.findViewById(R.id.server_location)).getText().toString());
    }
    @Test
    public void opensWithNoCurrentServerAndExpandsNoGroup() {
        Server current = AppState.currentServer;
        AppState.currentServer = null;
        try {
            ServersActivity list = Robolectric.buildActivity(ServersActivity.class).setup().get();
            assertFalse(list.expandableListView.isGroupExpanded(0));
            // The user opens a group.
            list.serversAdapter.getChildView(0, 0, true, null, list.expandableListView);
        } finally {
            AppState.currentServer = current;
        }
    }

    @Test
    public void bestServerPanelShowsTheLowestLatencyWithItsStars() {
        ServerList.loadServers();
        // Every server gets latency 900 and only server 131 gets 40, so it is the single lowest
        // and must be picked; the asserts expect 40 to give five stars and 900 to give two.
        AppState.currentServer = ServerList.servers.get(0);
        AppState.bestVisible = false;
        for (Server s : ServerList.servers) {
            s.latency = 900;
            s.ping = 1;
        }
        ServerList.findServerById(131).latency = 40;
        try {
            ServersActivity list = Robolectric.buildActivity(ServersActivity.class).setup().get();
            assertEquals(View.VISIBLE, list.findViewById(R.id.ServerBest).getVisibility());
            assertEquals(131, ServerList.selectedServer.id);
            assertEquals(R.drawable.star_5, ServerList.selectedServer.starsRes);
            assertEquals(R.drawable.star_2, ServerList.servers.get(0).starsRes);
            // The best server's row is found by a view id equal to its server id, and it shows the
            // automatically string rather than a server name.
            TextView name = list.findViewById(131).findViewById(R.id.server_item_text);
            assertEquals(list.getString(R.string.automatically), name.getText().toString());
        } finally {
            for (Server s : ServerList.servers) {
                s.latency = 10000;
                s.ping = 0;
            }
            AppState.bestVisible = false;
        }
    }
}
