/*
 * Looks up the blue color resource value through the passed service's context.
 */
package app.vpn;

import bbv.abdev.bbvpn.R;
import bbv.abdev.bbvpn.core.OpenVPNService;

public abstract class VpnColors {
    public static int getBlue(OpenVPNService service) {
        return service.getColor(R.color.colorBlue);
    }
}
