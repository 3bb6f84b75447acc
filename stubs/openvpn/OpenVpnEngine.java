// Stand-in for the OpenVPN engine and the VPN server it talks to (neither exists on these machines):
// it reads the remote and proto lines of the config, goes through the connection states one step at
// a time on the main thread, and hands over the tunnel settings such a server would push, derived
// from the remote address and protocol. It opens no socket and sends nothing to the remote address.
package openvpn;

import android.os.Handler;
import android.os.Looper;

public final class OpenVpnEngine {

    /** Levels are the numbers app.vpn.VpnStateUtils.levelName names. */
    public interface Callback {
        void onState(int level);

        void onPush(String address, String netmask, String[] routes, String[] dns);
    }

    private static final long STEP_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String config;
    private final Callback callback;

    public OpenVpnEngine(String config, String username, String password, Callback callback) {
        this.config = config;
        this.callback = callback;
    }

    public void start() {
        String remote = null;
        String proto = "udp";
        for (String line : config.split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("remote")) remote = words[1];
            if (words[0].equals("proto")) proto = words[1];
        }
        // udp and tcp clients of a server get separate subnets, one per server
        final String net = (proto.equals("udp") ? "10.8." : "10.9.") + remote.substring(remote.lastIndexOf('.') + 1);
        handler.post(() -> callback.onState(7));
        handler.postDelayed(() -> callback.onState(4), STEP_MS);
        handler.postDelayed(() -> callback.onState(3), 2 * STEP_MS);
        handler.postDelayed(() -> {
            // ifconfig, redirect-gateway def1 and dhcp-option DNS
            callback.onPush(net + ".2", "255.255.255.0",
                    new String[]{"0.0.0.0 128.0.0.0", "128.0.0.0 128.0.0.0"}, new String[]{net + ".1"});
            callback.onState(1);
        }, 3 * STEP_MS);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
