/*
 * Checks Route's mask-to-prefix text and the unsigned value that ipToLong gives.
 */
package app.vpn;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RouteAddressTest {
    @Test
    public void maskGivesPrefixLength() {
        assertEquals("10.8.0.0/24", new Route("10.8.0.0", "255.255.255.0").toString());
    }

    @Test
    public void nonContiguousMaskIsASingleHost() {
        assertEquals("10.8.0.0/32", new Route("10.8.0.0", "255.0.255.0").toString());
    }

    @Test
    public void firstOctetAbove127StaysPositive() {
        // 192·2^24 + 168·2^16 + 1·256 + 1 = 3232235777, which is above int's maximum.
        assertEquals(3232235777L, Route.ipToLong("192.168.1.1"));
    }
}
