/*
 * Tests BBVActivity's startup under Robolectric: the saved server and protocol shown, ads and
 * their retry limits, premium status from billing, the connect path and the consent form. setUp
 * binds billing to a PlayBillingService instance and resets static VPN and app state. tearDown
 * turns off the ad failure switches and the consent need, which are static and would carry into
 * later tests. Each test builds the activity through start.
 */
package bbv.abdev.bbvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.vending.billing.PlayBillingService;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.vpn.AppState;
import app.vpn.Server;
import app.vpn.callbacks.ActivityCallbacks;
import app.vpn.callbacks.InterstitialListener;
import app.vpn.callbacks.ServerList;
import bbv.abdev.bbvpn.core.OpenVPNService;

@RunWith(RobolectricTestRunner.class)
public class BBVActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "Billing"), new PlayBillingService());
        PlayBillingService.purchases.clear();
        OpenVPNService.state = "LEVEL_NOTCONNECTED";
        // Every test starts locked and non-premium, the state that a premium answer from billing
        // must change.
        AppState.locked = true;
        AppState.premiumMode = false;
    }

    @After
    public void tearDown() {
        MobileAds.failLoads = false;
        IronSource.failLoads = false;
        AppState.needConsent = false;
    }

    private BBVActivity start() {
        BBVActivity activity = Robolectric.buildActivity(BBVActivity.class).setup().get();
        // Runs the work the activity posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets billing answer the owned-purchases query; updateServerAccess then sets locked. */
    private void awaitPurchasesAnswer() throws InterruptedException {
        // Advancing a second of looper time runs delayed posts; the polling below with real sleeps
        // covers work done off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Polls up to 100 times, 20 ms apart, while locked equals isPremium: it stops at once in
        // the start state (locked, not premium), and otherwise once premium is set and locked is
        // cleared.
        for (int i = 0; i < 100 && AppState.locked == BBVActivity.isPremium(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startShowsSavedServerProtocolStatusAndBanner() {
        // commit writes at once, so the activity reads these values when it is created.
        prefs.edit().putInt("server_id", 131).putString("connection_protocol", "tcp").commit();
        BBVActivity activity = start();
        Server server = ServerList.findServerById(131);
        assertSame(server, AppState.currentServer);
        assertEquals(server.name, activity.serverName.getText().toString());
        assertEquals(server.location, activity.serverLocation.getText().toString());
        assertEquals(server.iconRes, shadowOf(activity.serverFlag.getDrawable()).getCreatedFromResId());
        // The saved lowercase tcp is shown in upper case, and the status reads Disconnected
        // because setUp set LEVEL_NOTCONNECTED.
        assertEquals("TCP", activity.protocolText.getText().toString());
        assertEquals("Disconnected", activity.statusText.getText().toString());
        assertSame(activity.bannerView, activity.bannerContainer.getChildAt(0));
    }

    @Test
    public void tcpOnlyServerShowsItsOwnProtocol() {
        // No protocol is saved here; server 27 carries its own, which the activity shows as TCP.
        prefs.edit().putInt("server_id", 27).commit();
        BBVActivity activity = start();
        assertTrue(BBVActivity.usesCustomProtocol());
        assertEquals("TCP", activity.protocolText.getText().toString());
    }

    @Test
    public void adLoadFailuresRetryUpToMaxAdRetries() {
        MobileAds.failLoads = true;
        IronSource.failLoads = true;
        BBVActivity activity = start();
        // an IronSource ad's event after AdMob failed out: no AdMob load until AdMob's own event
        new InterstitialListener(activity).onAdClosed(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.adMobInitialized && activity.appLovinInitialized);
        // adMobRetries, bannerRetries and ironSourceRetries each stop at maxAdRetries, and no ad
        // is left loaded.
        assertEquals(AppState.maxAdRetries, activity.adMobRetries);
        assertEquals(AppState.maxAdRetries, activity.bannerRetries);
        assertEquals(AppState.maxAdRetries, activity.ironSourceRetries);
        assertNull(activity.adMobInterstitial);
        assertFalse(activity.bannerLoaded);
    }

    @Test
    public void premiumUserSeesNoBanner() throws Exception {
        PlayBillingService.addPurchase(AppState.monthlyPlanKey);
        BBVActivity activity = start();
        // The purchase is added before start, so the first owned-purchases query finds it.
        awaitPurchasesAnswer();
        assertTrue(BBVActivity.isPremium());
        assertFalse(AppState.locked);
        assertEquals(0, activity.bannerContainer.getChildCount());
        assertNull(activity.adMobInterstitial);
    }

    @Test
    public void savedPremiumWithoutPlayStoreIsNotPremium() {
        // With the bind intent unbindable, billing does not connect, and the saved premium flag
        // alone does not make the user premium.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        prefs.edit().putBoolean("premium", true).commit();
        BBVActivity activity = start();
        assertFalse(activity.billingReady);
        assertFalse(BBVActivity.isPremium());
        assertSame(activity.bannerView, activity.bannerContainer.getChildAt(0));
    }

    @Test
    public void interstitialBeforeConnectConnectsOnce() {
        BBVActivity activity = start();
        assertNotNull(activity.adMobInterstitial);
        activity.connectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int auths = 0;
        // Drains every started activity and counts the VpnAuthActivity starts, each of which must
        // carry the current server's config.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (VpnAuthActivity.class.getName().equals(i.getComponent().getClassName())) {
                auths++;
                assertEquals(AppState.currentServer.config, i.getStringExtra("config"));
            }
        }
        assertEquals(1, auths);
        // pendingState 2, connecting set and no interstitial showing describe the state after a
        // single connect.
        assertEquals(2, activity.pendingState);
        assertTrue(AppState.connecting);
        assertFalse(AppState.interstitialShowing);
    }

    @Test
    public void consentFormShowsOnceAndSecondShowFails() {
        AppState.needConsent = true;
        BBVActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(activity.consentForm.dialog, dialog);
        assertEquals("UMP_messagePresented", activity.consentForm.formView.lastEvent);

        // Showing the same form again opens no second dialog; the refusal is logged under the
        // ConsentForm tag that SdkError.toFormError uses.
        new ActivityCallbacks(activity, 3).showConsentForm(activity.consentForm);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowLog.getLogsForTag("ConsentForm").get(0).msg.contains("can only be invoked once"));

        activity.consentForm.formView.agreeButton.performClick();
        assertFalse(dialog.isShowing());
        // Agreeing closes the dialog and stores consent_status 3 in the consent information's
        // preferences.
        assertEquals(3, activity.consentInformation.store.preferences.getInt("consent_status", 0));
    }
}
