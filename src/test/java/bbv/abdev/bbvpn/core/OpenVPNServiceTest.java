/*
 * Robolectric tests of OpenVPNService, started the way the app starts it: VpnAuthActivity sends
 * the start intent, and the test builds the service from that recorded intent. setUp replaces the
 * system VPN manager with one that records each VpnConfig and returns a pipe-backed descriptor
 * whose close only sets a flag, grants VPN permission, and saves server 27 before building the
 * main screen. The tests check the tunnel settings, the stop path, and that a timeout acts only on
 * the attempt whose token it carries.
 */
package bbv.abdev.bbvpn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageManager;
import android.net.IVpnManager;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;

import com.android.internal.net.VpnConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.vpn.AppState;
import app.vpn.callbacks.TokenRunnable;
import bbv.abdev.bbvpn.BBVActivity;
import bbv.abdev.bbvpn.R;
import bbv.abdev.bbvpn.VpnAuthActivity;

@RunWith(RobolectricTestRunner.class)
public class OpenVPNServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each tunnel config the service asks for, in order; the first test reads entry 0.
     */
    private final List<VpnConfig> tunnels = new ArrayList<>();
    private ParcelFileDescriptor tun;
    private boolean tunClosed;
    private BBVActivity main;

    @Before
    public void setUp() throws Exception {
        // the device's VPN manager records each tunnel and hands out a pipe as its fd; its package
        // manager knows every app
        ParcelFileDescriptor pipe = ParcelFileDescriptor.createPipe()[0];
        // close is overridden so the test can see that the service closed the tunnel without the
        // pipe really being closed.
        tun = new ParcelFileDescriptor(pipe) {
            @Override
            public void close() {
                tunClosed = true;
            }
        };
        ShadowServiceManager.addBinderService(Context.VPN_MANAGEMENT_SERVICE, IVpnManager.class, new IVpnManager.Default() {
            @Override
            public ParcelFileDescriptor establishVpn(VpnConfig config) {
                tunnels.add(config);
                return tun;
            }
        });
        ShadowServiceManager.addBinderService("package", IPackageManager.class, new IPackageManager.Default());
        ShadowVpnService.setPrepareResult(null); // VPN permission granted
        // state is static, so it is reset in case an earlier test left a connection behind.
        OpenVPNService.state = "LEVEL_NOTCONNECTED";
        // server 27 takes tcp only, on its tcp port
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("server_id", 27).commit();
        main = Robolectric.buildActivity(BBVActivity.class).setup().get();
        // Services started while building the main screen are cleared, so the next started service
        // is the one that VpnAuthActivity sends.
        shadowOf(app).clearStartedServices();
    }

    private ServiceController<OpenVPNService> connect() {
        Intent auth = new Intent(app, VpnAuthActivity.class).putExtra("config", "egypt-ln-01-p.ovpn")
                .putExtra("username", "").putExtra("password", "").putExtra("server_id", 27);
        Robolectric.buildActivity(VpnAuthActivity.class, auth).setup();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(OpenVPNService.class.getName(), start.getComponent().getClassName());
        // The service is created and given one start command with start id 1; the disconnect test
        // later sends id 2 to the same instance.
        ServiceController<OpenVPNService> service = Robolectric.buildService(OpenVPNService.class, start).create().startCommand(0, 1);
        // Two seconds of main-looper time let the connection steps posted to it run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return service;
    }

    @Test
    public void connectUsesTheServerAndProtocolAndLeavesOutDisallowedApps() {
        // Added before connecting so it is in the config passed to establishVpn.
        AppState.disallowedApps.add("org.example.browser");
        ServiceController<OpenVPNService> service = connect();
        // The config text the service receives must carry the saved server's remote line and the
        // tcp protocol.
        assertTrue(service.getIntent().getStringExtra("config").contains("remote 203.0.113.28 443\nproto tcp\n"));
        assertEquals(main.getString(R.string.state_connected), main.statusText.getText().toString());
        VpnConfig config = tunnels.get(0);
        assertEquals(List.of("org.example.browser"), config.disallowedApplications);
        assertEquals("10.9.28.2/24", config.addresses.get(0).toString());
        assertEquals(2, config.routes.size());
        assertEquals(android.app.Notification.VISIBILITY_PUBLIC,
                shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotificationChannels().get(0).getLockscreenVisibility());
    }

    @Test
    public void disconnectStopsTheServiceAndClosesTheTunnel() {
        ServiceController<OpenVPNService> service = connect();
        // disconnect only sends an ACTION_DISCONNECT intent, so the test delivers it to the
        // running service itself.
        main.disconnect();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(OpenVPNService.ACTION_DISCONNECT, stop.getAction());
        service.withIntent(stop).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping must stop the service, end its foreground state and close the tunnel
        // descriptor.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(tunClosed);
        assertEquals(main.getString(R.string.state_vpn_disconnected), main.statusText.getText().toString());
    }

    @Test
    public void timeoutDisconnectsOnlyItsOwnAttempt() {
        // Token 7 marks the current attempt; a runnable made with token 6 belongs to an older
        // attempt and must neither stop the service nor show a toast.
        AppState.connecting = true;
        AppState.connectionToken = 7;
        new TokenRunnable(main, 6, 0).run();
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(ShadowToast.getLatestToast());
        new TokenRunnable(main, 7, 0).run();
        // Only the runnable with the matching token both sends ACTION_DISCONNECT and shows the
        // error toast.
        assertEquals(OpenVPNService.ACTION_DISCONNECT, shadowOf(app).getNextStartedService().getAction());
        assertEquals("Connection error", ShadowToast.getTextOfLatestToast());
    }
}
