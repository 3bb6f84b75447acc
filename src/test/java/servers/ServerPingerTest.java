/*
 * Tests the server pinger and its ping-output parser. AppState.runnable is run once, and the test
 * checks every 100 ms for up to a minute until each server has ping 1, then requires each latency
 * below 1000. parsePingLatency must return the average round trip only when no packet was lost.
 */
package servers;

import static org.junit.Assert.*;

import app.vpn.AppState;
import app.vpn.Server;
import app.vpn.callbacks.ServerList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerPingerTest {

    @Test
    public void pingsAndStoresLatency() throws Exception {
        System.setProperty("bbvpn.ping.host", "localhost");
        ServerList.loadServers();
        // Every server is reset to latency 10000 and ping 0, so only the run below can set ping to
        // 1.
        for (Server s : ServerList.servers) { s.latency = 10000; s.ping = 0; }
        AppState.runnable.run();
        long end = System.currentTimeMillis() + 60000;
        boolean done = false;
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            done = true;
            for (Server s : ServerList.servers) done &= s.ping == 1;
        }
        for (Server s : ServerList.servers) {
            assertEquals(1, s.ping);
            assertTrue(s.latency >= 0 && s.latency < 1000);
        }
    }

    @Test
    public void parsePingLatency() {
        String full = "3 packets transmitted, 3 received, 0% packet loss, time 2003ms\n"
                + "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms\n";
        // From min/avg/max 10.1/12.3/15.0, the average 12.3 comes back as text.
        assertEquals("12.3", ServerList.parsePingLatency(full));
        // Any loss, even one packet of three, gives null.
        assertNull(ServerList.parsePingLatency(full.replace(" 3 received, 0%", " 2 received, 33%")));
        assertNull(ServerList.parsePingLatency("3 packets transmitted, 0 received, 100% packet loss, time 2003ms\n"));
        assertNull(ServerList.parsePingLatency("ping: unknown host nosuchhost"));
    }
}
