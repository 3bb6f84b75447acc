/*
 * Tests of ServerFetchTask in its two modes against the local ApiServer: servers mode fills
 * AppState.activeIps and marks the servers loaded, params mode copies the remote params into
 * AppState fields, and an error reply changes neither. fetch runs the task on the application
 * context, waits up to 30 seconds for its background work, then idles the main looper so its
 * main-thread step runs before the asserts.
 */
package servers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistandin.ApiServer;
import app.vpn.AppState;
import app.vpn.Server;
import app.vpn.callbacks.ServerList;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerFetchTaskTest {

    @Before
    public void startApi() {
        System.setProperty("bbvpn.ping.host", "localhost");
        // ApiServer.start starts the server only once, so later calls return at once.
        ApiServer.start();
    }

    static void fetch(int mode) throws Exception {
        ServerFetchTask task = new ServerFetchTask(mode);
        task.execute(RuntimeEnvironment.getApplication());
        // get throws if the task takes longer than 30 seconds, and that fails the test.
        task.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serversModeStoresActiveIps() throws Exception {
        AppState.activeIps.clear();
        AppState.serversLoaded = false;
        long before = System.currentTimeMillis();
        fetch(ServerFetchTask.DEFINE_MODE_SERVERS);
        ServerList.loadServers();
        // ApiServer reports every server in the list as active, so activeIps must hold one address
        // per server.
        assertEquals(ServerList.servers.size(), AppState.activeIps.size());
        for (Server s : ServerList.servers) assertTrue(AppState.activeIps.contains(s.address));
        assertTrue(AppState.serversLoaded);
        assertTrue(AppState.serversUpdatedAt >= before);
    }

    @Test
    public void paramsModeAppliesParams() throws Exception {
        AppState.pingStarted = true; // the pinger has its own test
        AppState.paramsLoadedAt = 0;
        fetch(ServerFetchTask.DEFINE_MODE_PARAMS);
        assertTrue(AppState.paramsLoadedAt > 0);
        assertTrue(AppState.allowTorrent);
        // Each expected value matches the entry ApiServer sends, for example
        // CHECK_INVALID_CONNECTION 30000 and ALLOW_TORRENT 1, which reads as true.
        assertEquals(30000, AppState.checkInvalidConnection);
        assertEquals(40, AppState.advLoadCount);
        assertEquals(20, AppState.serversPingStep);
        assertEquals(8, AppState.serversPingMaxThreads);
        assertEquals(3, AppState.adsServersBack);
        assertEquals(3, AppState.reviewDays);
    }

    @Test
    public void errorReplyLeavesStateAsItWas() throws Exception {
        AppState.activeIps.clear();
        // These preset values must all survive the failed fetches unchanged.
        AppState.activeIps.add("198.51.100.7");
        AppState.serversLoaded = false;
        AppState.serversUpdatedAt = 5;
        // failNext clears itself after one answer, so it is set again before the params fetch.
        ApiServer.failNext = true;
        fetch(ServerFetchTask.DEFINE_MODE_SERVERS);
        assertEquals(1, AppState.activeIps.size());
        assertTrue(AppState.activeIps.contains("198.51.100.7"));
        assertFalse(AppState.serversLoaded);
        assertEquals(5, AppState.serversUpdatedAt);

        AppState.paramsLoadedAt = 7;
        AppState.advLoadCount = 50;
        ApiServer.failNext = true;
        fetch(ServerFetchTask.DEFINE_MODE_PARAMS);
        assertEquals(7, AppState.paramsLoadedAt);
        assertEquals(50, AppState.advLoadCount);
    }
}
