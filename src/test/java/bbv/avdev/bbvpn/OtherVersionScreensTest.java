/*
 * Robolectric tests of the screens in the bbv.avdev.bbvpn package, which share AppState,
 * ServerList, R and OpenVPNService with bbv.abdev.bbvpn. They check that settings save the
 * protocol, and that the apps list adds and removes entries in both modes. They also check that
 * the server and subscription screens return their choice in a result intent tagged by a RESULT
 * extra, and that the auth screen starts OpenVPNService once VPN consent is given. The apps test
 * reuses the package helpers of SettingsScreensTest.
 */
package bbv.avdev.bbvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import app.tasks.SubscriptionPlan;
import app.vpn.AppState;
import app.vpn.callbacks.ServerList;
import bbv.abdev.bbvpn.R;
import bbv.abdev.bbvpn.SettingsScreensTest;
import bbv.abdev.bbvpn.core.OpenVPNService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsSavesProtocol() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.tcpButton.performClick();
        assertEquals("tcp", AppState.getProtocol(app));
    }

    @Test
    public void appsListTogglesAndSaves() throws Exception {
        // There is no @Before here, so the test empties the static set itself.
        AppState.disallowedApps.clear();
        SettingsScreensTest.install("com.z.alpha", "Alpha", true);
        AppsSetingsActivity a = Robolectric.buildActivity(AppsSetingsActivity.class).setup().get();
        ListView list = a.findViewById(android.R.id.list);
        assertEquals("com.z.alpha", SettingsScreensTest.listed(list).get(0));
        // With disallowedMode on, a tap on an app not yet in the set adds it and saves it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getStringSet(app.getString(R.string.bbvpn_disallowed_apps), null).contains("com.z.alpha"));
        // Outside disallowedMode a listed app's switch shows on, and turning it off takes it out.
        AppState.disallowedMode = false;
        try {
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertFalse(AppState.disallowedApps.contains("com.z.alpha"));
        } finally {
            // disallowedMode is static, so it is set back to true even if the assert fails.
            AppState.disallowedMode = true;
        }
    }

    @Test
    public void serverListReturnsTappedServer() {
        // Server 3 is made current so that the tapped server, id 4, differs from it.
        AppState.currentServer = ServerList.findServerById(3);
        ServersActivity a = Robolectric.buildActivity(ServersActivity.class).setup().get();
        // Australia is the third group, its third server has id 4.
        a.serversAdapter.getChildView(2, 2, true, null, a.serversListView).performClick();
        ShadowActivity s = shadowOf(a);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertEquals(4, s.getResultIntent().getIntExtra("server_id", -1));
        // Both extras are checked, since the screen's result carries the server id and also a
        // RESULT tag naming the screen.
        assertEquals("SERVERS", s.getResultIntent().getStringExtra("RESULT"));
    }

    @Test
    public void subscriptionReturnsPlan() throws Exception {
        // The plan holds only a formattedPrice, and the annual button's label is built from it.
        AppState.subscriptionPlans.put(AppState.annualPlanKey, new SubscriptionPlan(new JSONObject("{formattedPrice:'$9.99'}")));
        SubscriptionActivity a = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertEquals("Annual subscription: $9.99", a.yearButton.getText().toString());
        a.yearButton.performClick();
        // The annual button returns planType 2 and the SUBSCRIPTION tag.
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("planType", 0));
        assertEquals("SUBSCRIPTION", shadowOf(a).getResultIntent().getStringExtra("RESULT"));
        AppState.subscriptionPlans.clear();
    }

    @Test
    public void authConnectsThroughVpnConnector() {
        Intent i = new Intent(app, VpnAuthActivity.class).putExtra("config", "austria-ish-01-p.ovpn")
                .putExtra("username", "u").putExtra("password", "p").putExtra("server_id", 5);
        // Building the screen starts a consent activity; its intent is read back from the shadow
        // and answered with RESULT_OK.
        VpnAuthActivity a = Robolectric.buildActivity(VpnAuthActivity.class, i).setup().get();
        // The user grants the VPN consent the screen asked for.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(OpenVPNService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
