package connector;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import app.vpn.AppState;
import app.vpn.Server;
import bbv.abdev.bbvpn.BBVActivity;
import bbv.abdev.bbvpn.core.OpenVPNService;

public abstract class VpnConnector {

    /**
     * Starts OpenVPNService towards the server on the chosen protocol's port, with the config
     * text the engine reads, the credentials, and the apps kept out of the tunnel.
     */
    public static void connect(Context context, String config, String username, String password, Server server) throws RemoteException {
        String protocol = BBVActivity.usesCustomProtocol() ? AppState.customProtocol : AppState.getProtocol(context);
        String port = protocol.equals("udp") ? server.udpPort : server.tcpPort;
        String text = "# " + config + "\nremote " + server.address + " " + port + "\nproto " + protocol + "\nauth-user-pass\n";
        Intent intent = new Intent(context, OpenVPNService.class)
                .putExtra("config", text)
                .putExtra("username", username)
                .putExtra("password", password)
                .putExtra("server_name", server.name)
                .putExtra("disallowed_apps", AppState.disallowedApps.toArray(new String[0]));
        context.startService(intent);
    }
}
