/*
 * Robolectric tests of the settings screens: the protocol choice in SettingsActivity, the per-app
 * list in AppsSetingsActivity, and the first opening of ServersActivity scrolling to the current
 * server. The static helper install adds fake packages to Robolectric's package manager, and
 * listed waits for the app list's background load and reads the package names back. Both helpers
 * are public and static so that tests in another package can reuse them.
 */
package bbv.abdev.bbvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import app.vpn.AppState;
import app.vpn.callbacks.ServerList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // disallowedApps is static and the apps test asserts its exact contents, so it is emptied
        // before each test.
        AppState.disallowedApps.clear();
        System.setProperty("bbvpn.ping.host", "localhost");
    }

    /** Installs a package that holds INTERNET when internet is true. */
    public static void install(String pkg, String label, boolean internet) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        if (internet) {
            // Both arrays are set together with matching lengths; only packages given INTERNET
            // this way are expected in the apps list, as the offline package shows.
            p.requestedPermissions = new String[] {"android.permission.INTERNET"};
            p.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        // The uid comes from the name length, so com.z.alpha gets 10011 and com.a.zeta gets 10010;
        // two names of equal length would share a uid.
        p.applicationInfo.uid = 10000 + pkg.length();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** Waits for the loading thread, then returns the listed package names. */
    public static ArrayList<String> listed(ListView list) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // results posted by the loader reach the list; if the list is still empty after that, an
        // empty result comes back instead of a failure.
        for (int i = 0; i < 500 && list.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ArrayList<String> pkgs = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) pkgs.add(((ApplicationInfo) list.getItemAtPosition(i)).packageName);
        return pkgs;
    }

    @Test
    public void settingsShowsSavedProtocolAndTapSavesAndCloses() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With no saved choice, the UDP button starts checked.
        assertTrue(a.udpButton.isChecked());
        a.tcpButton.performClick();
        assertEquals("tcp", AppState.getProtocol(app));
        assertTrue(a.isFinishing());
        // A new SettingsActivity reads the saved tcp choice back and checks its button.
        assertTrue(Robolectric.buildActivity(SettingsActivity.class).setup().get().tcpButton.isChecked());
    }

    @Test
    public void appsListsInternetAppsByLabelAndUncheckedAppSurvivesRestart() throws Exception {
        install("com.a.zeta", "Zeta", true);
        install("com.b.offline", "Beta", false);
        install("com.z.alpha", "Alpha", true);
        // An app with its own Application class is listed with the rest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.a.zeta").applicationInfo.name = "com.a.zeta.App";
        // Beta holds no INTERNET and is left out; the other packages are expected in label order,
        // not package-name order, so com.z.alpha comes first.
        AppsSetingsActivity a = Robolectric.buildActivity(AppsSetingsActivity.class).setup().get();
        // The app itself holds INTERNET too.
        assertEquals(Arrays.asList("com.z.alpha", "bbv.abdev.bbvpn", "com.a.zeta"), listed(a.listView));

        // Tapping the first row, Alpha, must add it to the set in memory and save the same set
        // under the bbvpn_disallowed_apps preference key.
        a.listView.performItemClick(a.adapter.getView(0, null, a.listView), 0, 0);
        assertEquals(Set.of("com.z.alpha"), AppState.disallowedApps);
        assertEquals(AppState.disallowedApps, PreferenceManager.getDefaultSharedPreferences(app)
                .getStringSet(app.getString(R.string.bbvpn_disallowed_apps), null));

        // A restart of the main screen brings the set back.
        AppState.disallowedApps = new HashSet<>();
        // Only building the main screen reloads the saved set into AppState, which the next assert
        // checks.
        Robolectric.buildActivity(BBVActivity.class).setup();
        assertEquals(Set.of("com.z.alpha"), AppState.disallowedApps);
    }

    @Test
    public void serverListFirstOpeningScrollsToCurrentServer() {
        ServerList.loadServers();
        // The last server is made current so its row lies far down the list.
        AppState.currentServer = ServerList.servers.get(ServerList.servers.size() - 1);
        AppState.resultPending = false;
        ServersActivity a = Robolectric.buildActivity(ServersActivity.class).setup().get();
        // Five seconds of main-looper time let any delayed scroll posted by the screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The expected flat position is group index plus child index; requiring it to exceed 20
        // shows that a real scroll took place.
        int target = a.expandedGroupIndex + a.selectedChildIndex;
        assertTrue(target > 20);
        assertEquals(target, shadowOf(a.expandableListView).getSmoothScrolledPosition());
    }
}
