/*
 * Runs one VPN session at a time as a foreground service. onStartCommand either tears the session
 * down on ACTION_DISCONNECT, or posts the ongoing notification and replaces any running engine
 * with one built from the intent's config and credentials. The engine then calls back into this
 * service: onState publishes each level, and onPush builds the tunnel interface from the pushed
 * address, routes and DNS servers. The engine and tun fields hold the live session, and disconnect
 * releases both before stopping the service.
 */
package bbv.abdev.bbvpn.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import app.vpn.NotificationChannels;
import app.vpn.Route;
import app.vpn.VpnBinder;
import app.vpn.VpnColors;
import app.vpn.VpnStateUtils;
import bbv.abdev.bbvpn.BBVActivity;
import bbv.abdev.bbvpn.R;
import openvpn.OpenVpnEngine;

/**
 * The VPN service: runs the engine with the config VpnConnector sends, sets up the tunnel with
 * the settings the server pushes, and broadcasts each state as ACTION_STATE.
 */
public class OpenVPNService extends VpnService implements OpenVpnEngine.Callback {

    public static final String ACTION_DISCONNECT = "bbv.abdev.bbvpn.DISCONNECT";
    public static final String ACTION_STATE = "bbv.abdev.bbvpn.STATE";
    /**
     * Static and volatile, so other threads can read the last level without binding; it keeps
     * "LEVEL_NOTCONNECTED" until the first onState call.
     */
    public static volatile String state = "LEVEL_NOTCONNECTED";

    private OpenVpnEngine engine;
    private ParcelFileDescriptor tun;
    private String serverName;
    private String[] disallowedApps;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ACTION_DISCONNECT.equals(intent.getAction())) {
            disconnect();
            return START_NOT_STICKY;
        }
        // Stopping the previous engine first means a second start replaces the running session
        // instead of running two engines side by side.
        if (engine != null) engine.stop();
        // Read before showNotification because the notification text uses it; onPush later also
        // uses it as the session name.
        serverName = intent.getStringExtra("server_name");
        disallowedApps = intent.getStringArrayExtra("disallowed_apps");
        showNotification();
        engine = new OpenVpnEngine(intent.getStringExtra("config"), intent.getStringExtra("username"),
                intent.getStringExtra("password"), this);
        engine.start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with SERVICE_INTERFACE and must get VpnService's own binder; any other
        // bind gets a VpnBinder.
        if (SERVICE_INTERFACE.equals(intent.getAction())) return super.onBind(intent);
        return new VpnBinder();
    }

    private void showNotification() {
        NotificationChannel channel = NotificationChannels.createChannel(getString(R.string.vpn_channel_name));
        NotificationChannels.setPublicVisibility(channel);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, BBVActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this, channel.getId())
                .setSmallIcon(R.drawable.ic_logo_new_round)
                .setColor(VpnColors.getBlue(this))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(serverName)
                .setContentIntent(open)
                .setOngoing(true)
                .build();
        // Posted before the engine starts, so the service is already in the foreground while it
        // connects.
        startForeground(1, notification);
    }

    @Override
    public void onState(int level) {
        state = VpnStateUtils.levelName(level);
        // setPackage limits delivery to receivers inside this app.
        sendBroadcast(new Intent(ACTION_STATE).setPackage(getPackageName()).putExtra("state", state));
    }

    @Override
    public void onPush(String address, String netmask, String[] routes, String[] dns) {
        Builder builder = new Builder();
        try {
            // The address and netmask go into a Route, and its number is passed where addAddress
            // takes the prefix length.
            Route local = new Route(address, netmask);
            builder.addAddress(InetAddress.getByName(local.text), local.number);
            for (String r : routes) {
                // Each pushed route is "network mask" split on one space, so parts[0] is the
                // network and parts[1] the mask.
                String[] parts = r.split(" ");
                Route route = new Route(parts[0], parts[1]);
                builder.addRoute(InetAddress.getByName(route.text), route.number);
            }
            for (String server : dns) builder.addDnsServer(InetAddress.getByName(server));
        } catch (UnknownHostException e) {
            // the pushed addresses are numeric: nothing is looked up
            throw new IllegalArgumentException(e);
        }
        for (String app : disallowedApps) {
            try {
                builder.addDisallowedApplication(app);
            } catch (PackageManager.NameNotFoundException e) {
                // an app removed since it was chosen has no traffic to keep out
            }
        }
        builder.setSession(serverName);
        // The old interface is closed before a new one is established, so a repeated push holds
        // only one tunnel.
        closeTun();
        tun = builder.establish();
    }

    private void closeTun() {
        // Nothing to close before the first push or after a disconnect.
        if (tun == null) return;
        try {
            tun.close();
        } catch (IOException e) {
        }
        // Cleared even when close failed, so a later call does not try the same descriptor again.
        tun = null;
    }

    private void disconnect() {
        if (engine != null) engine.stop();
        engine = null;
        // The engine is stopped first so it stops using the tunnel; then the notification and
        // tunnel go, level 6 is broadcast, and the service stops itself.
        stopForeground(STOP_FOREGROUND_REMOVE);
        closeTun();
        onState(6);
        stopSelf();
    }
}
