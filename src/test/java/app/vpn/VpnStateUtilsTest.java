/*
 * Pins VpnStateUtils' mapping of numeric states to level names, 1 to LEVEL_CONNECTED and 6 to
 * LEVEL_NOTCONNECTED, and records that 11 for levelName and 0 for matches, toZeroBased and
 * mapValue throw NullPointerException.
 */
package app.vpn;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class VpnStateUtilsTest {
    @Test
    public void levelNamesTheServiceStates() {
        assertEquals("LEVEL_CONNECTED", VpnStateUtils.levelName(1));
        assertEquals("LEVEL_NOTCONNECTED", VpnStateUtils.levelName(6));
        assertThrows(NullPointerException.class, () -> VpnStateUtils.levelName(11));
    }

    @Test
    public void zeroThrowsWhereStated() {
        assertThrows(NullPointerException.class, () -> VpnStateUtils.matches(0, 0));
        assertThrows(NullPointerException.class, () -> VpnStateUtils.toZeroBased(0));
        assertThrows(NullPointerException.class, () -> VpnStateUtils.mapValue(0));
    }
}
