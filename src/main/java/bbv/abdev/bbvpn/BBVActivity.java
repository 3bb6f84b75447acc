/*
 * Runs the main VPN screen. onCreate restores the disallowed apps and the saved server, starts the
 * server and params fetches, binds billing and polls until it is ready, and listens for the
 * service's state broadcast. Connecting and disconnecting go through changeState, which may first
 * show an interstitial and then continue from onInterstitialDone. A connect passes the server's
 * config to VpnAuthActivity and arms a TokenRunnable that carries a fresh token.
 * AppState.premiumMode gates every ad path, and a plan picked on SubscriptionActivity comes back
 * through onActivityResult to start a purchase. Many steps are posted on AppState.handler as
 * numbered ActivityRunnable jobs.
 */
package bbv.abdev.bbvpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import java.util.Arrays;
import java.util.HashSet;

import app.tasks.BillingClientImpl;
import app.vpn.AppState;
import app.vpn.Server;
import app.vpn.callbacks.ActivityActionRunnable;
import app.vpn.callbacks.ActivityCallbacks;
import app.vpn.callbacks.ActivityRunnable;
import app.vpn.callbacks.AdsInitListener;
import app.vpn.callbacks.AppLovinInitListener;
import app.vpn.callbacks.BannerAdListener;
import app.vpn.callbacks.InterstitialListener;
import app.vpn.callbacks.InterstitialLoadCallback;
import app.vpn.callbacks.ServerList;
import app.vpn.callbacks.TaskRunnable;
import app.vpn.callbacks.TokenRunnable;
import bbv.abdev.bbvpn.core.OpenVPNService;
import consentstandin.ConsentService;
import sdk.ConsentFormImpl;
import sdk.ConsentInfo;
import servers.ServerFetchTask;

/**
 * The main screen: status, current server, protocol, connect button and banner. It restores the
 * saved choices, starts the server and params fetches, billing, the ads and the consent form.
 */
public class BBVActivity extends AppCompatActivity {

    /** The last connection token handed out; each connect takes the next. */
    public static long lastToken;

    public BBVActivity thisActivity;
    public Toast toast;
    /** 0 none, 1 disconnect requested, 2 connect requested, 3 connection timed out. */
    public int pendingState;
    public boolean connecting, disconnecting;
    /** What waits for the interstitial shown in front of it: 0 nothing, 1 connect, 2 disconnect. */
    public int interstitialAction;

    public TextView statusText, serverName, serverLocation, protocolText;
    public ImageView serverFlag;
    public Button connectButton;
    public View progressView;
    public ViewGroup bannerContainer;
    public AdView bannerView;

    /** When the banner load under way started; 0 when none is. */
    public long bannerAge;
    public int bannerRetries;
    public boolean bannerLoaded;
    public InterstitialAd adMobInterstitial;
    /**
     * A nonzero start time means a load is under way, and it blocks another load of the same
     * network.
     */
    public long adMobLoadTime, ironSourceLoadTime;
    /**
     * Once adShowFailures reaches AppState.maxAdRetries, showInterstitial shows nothing more.
     */
    public int adMobRetries, ironSourceRetries, adShowFailures;
    public boolean adMobInitialized, adMobInitializing, appLovinInitialized, appLovinInitializing;

    public BillingClientImpl billingClient;
    public boolean billingReady;
    public boolean showPurchaseOnReady;
    public ConsentFormImpl consentForm;
    public ConsentInfo consentInformation;

    /**
     * Every ACTION_STATE broadcast redraws the status with stateChanged true, so a final state
     * also posts its message and the control reset.
     */
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateStatus(true);
        }
    };

    /** Once billing is ready, queries the owned purchases (step 0); until then looks again. */
    public final Runnable billingWatch = new Runnable() {
        @Override
        public void run() {
            // Checks again every 500 ms and stops once billing is ready or the activity is
            // destroyed; onDestroy also removes any pending run.
            if (billingReady) AppState.handler.post(new ActivityRunnable(BBVActivity.this, 0));
            else if (!isDestroyed()) AppState.handler.postDelayed(this, 500);
        }
    };

    public static boolean isPremium() {
        return AppState.premiumMode;
    }

    /** A server the table marks tcp takes only its own protocol, AppState.customProtocol. */
    public static boolean usesCustomProtocol() {
        // False when no server is set. A server whose protocol is "tcp" gives true, and one whose
        // protocol is "udp" gives false.
        return AppState.currentServer != null && !AppState.currentServer.protocol.equals("udp");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        setContentView(R.layout.activity_main);
        statusText = findViewById(R.id.status_text);
        serverFlag = findViewById(R.id.server_flag);
        serverName = findViewById(R.id.server_name);
        serverLocation = findViewById(R.id.server_location);
        protocolText = findViewById(R.id.protocol_text);
        connectButton = findViewById(R.id.connect_button);
        progressView = findViewById(R.id.connect_progress);
        bannerContainer = findViewById(R.id.banner_container);
        findViewById(R.id.server_container).setOnClickListener(v ->
                startActivityForResult(new Intent(this, ServersActivity.class), 1));
        // A tap while LEVEL_CONNECTED disconnects (0); a tap in any other state, including while
        // connecting, asks to connect (1).
        connectButton.setOnClickListener(v ->
                changeState(OpenVPNService.state.equals("LEVEL_CONNECTED") ? 0 : 1, false));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The saved set is copied, because the set that getStringSet returns must not be modified.
        AppState.disallowedApps = new HashSet<>(prefs.getStringSet(getString(R.string.bbvpn_disallowed_apps), new HashSet<String>()));
        ServerList.loadServers();
        // An unknown saved id, including the default 0 when no server has it, falls back to the
        // first server, so ServerList.servers must not be empty.
        Server server = ServerList.findServerById(prefs.getInt("server_id", 0));
        setServer(server != null ? server : ServerList.servers.get(0));
        showPurchaseOnReady = !isPremium();

        new ServerFetchTask(ServerFetchTask.DEFINE_MODE_SERVERS).execute(this);
        new ServerFetchTask(ServerFetchTask.DEFINE_MODE_PARAMS).execute(this);

        billingClient = new BillingClientImpl(this);
        // The setup result goes to ActivityCallbacks kind 0, and billingWatch starts polling for
        // billingReady at once.
        billingClient.startConnection(new ActivityCallbacks(this, 0));
        AppState.handler.post(billingWatch);

        // Not exported, so only this app's own broadcasts reach stateReceiver; onDestroy
        // unregisters it.
        registerReceiver(stateReceiver, new IntentFilter(OpenVPNService.ACTION_STATE), Context.RECEIVER_NOT_EXPORTED);
        updateAdsVisibility(isPremium());
        refreshUi();
        updateStatus(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
        updateStatus(false);
        // consentInformation is set before the request, so the form is asked for at most once per
        // activity instance, not on every resume.
        if (AppState.needConsent && consentInformation == null) {
            consentInformation = new ConsentInfo(this);
            ConsentService.requestForm(this, consentInformation, new ActivityCallbacks(this, 3));
        }
    }

    @Override
    public void onDestroy() {
        AppState.handler.removeCallbacks(billingWatch);
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // invalidateOptionsMenu in refreshPremiumUi and updatePremiumViews makes this run again
        // after the premium state changes.
        menu.findItem(R.id.menu_subscription).setVisible(!isPremium());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_protocol) startActivity(new Intent(this, SettingsActivity.class));
        else if (id == R.id.menu_apps) startActivity(new Intent(this, AppsSetingsActivity.class));
        else if (id == R.id.menu_subscription) showPurchaseDialog(true);
        else return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no intent is ignored, and the RESULT extra, not requestCode,
        // decides which screen answered.
        if (data == null) return;
        String result = data.getStringExtra("RESULT");
        if ("SERVERS".equals(result)) {
            Server server = ServerList.findServerById(data.getIntExtra("server_id", -1));
            // An unknown id leaves the current server unchanged and saves nothing.
            if (server == null) return;
            setServer(server);
            // onCreate restores this saved id on the next start.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("server_id", server.id).apply();
            refreshUi();
        } else if ("SUBSCRIPTION".equals(result)) {
            int planType = data.getIntExtra("planType", -1);
            // planType 1 buys the monthly plan and 2 the annual one; any other value does nothing,
            // and the result reaches ActivityCallbacks kind 0.
            if (planType == 1) billingClient.launchPurchase(this, AppState.monthlyPlanKey, new ActivityCallbacks(this, 0));
            else if (planType == 2) billingClient.launchPurchase(this, AppState.annualPlanKey, new ActivityCallbacks(this, 0));
        }
    }

    public void setServer(Server server) {
        AppState.currentServer = server;
        // The server's own protocol replaces any earlier custom protocol, and refreshUi shows it
        // when it is not udp.
        AppState.customProtocol = server.protocol;
    }

    // ---- connection

    /**
     * state 1 connects, 0 disconnects. Unless adDone, an interstitial is shown first when
     * AppState.adsConnect / adsDisconnect ask for one; onInterstitialDone then calls this again.
     */
    public void changeState(int state, boolean adDone) {
        // The ad mode is adsConnect for a connect and adsDisconnect for a disconnect. When an
        // interstitial shows, only the pending action is stored, and onInterstitialDone later
        // calls back with adDone true.
        if (!adDone && showInterstitial(state == 1 ? AppState.adsConnect : AppState.adsDisconnect)) {
            interstitialAction = state == 1 ? 1 : 2;
            return;
        }
        // The spinner replaces the button until a final state posts the control reset
        // (ActivityRunnable -1).
        connectButton.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
        if (state == 1) {
            connecting = true;
            pendingState = 2;
            Server server = AppState.currentServer;
            // The server's config, id and name go to VpnAuthActivity with an empty username and
            // password.
            startActivity(new Intent(this, VpnAuthActivity.class)
                    .putExtra("config", server.config)
                    .putExtra("username", "")
                    .putExtra("password", "")
                    .putExtra("server_id", server.id)
                    .putExtra("server_name", server.name));
            AppState.connecting = true;
            // Each connect takes the next token; for example the third connect in a process takes
            // 3. The TokenRunnable that carries it runs after AppState.checkInvalidConnection ms,
            // 40000 by default.
            AppState.connectionToken = ++lastToken;
            AppState.handler.postDelayed(new TokenRunnable(this, AppState.connectionToken, 0), AppState.checkInvalidConnection);
        } else {
            disconnecting = true;
            pendingState = 1;
            disconnect();
        }
    }

    public void disconnect() {
        // The disconnect is sent to OpenVPNService as an ACTION_DISCONNECT start command, not
        // through a binding.
        startService(new Intent(this, OpenVPNService.class).setAction(OpenVPNService.ACTION_DISCONNECT));
    }

    /**
     * Shows the VPN state. stateChanged (from the service's broadcast): a final state also posts
     * its message (TaskRunnable kind 0) and the reset of the connect controls.
     */
    public void updateStatus(boolean stateChanged) {
        String state = OpenVPNService.state;
        int message;
        // Any state other than the four named ones, such as a state in the middle of connecting,
        // shows state_connecting.
        if (state.equals("LEVEL_CONNECTED")) message = R.string.state_connected;
        else if (state.equals("LEVEL_NOTCONNECTED")) message = R.string.state_vpn_disconnected;
        else if (state.equals("LEVEL_AUTH_FAILED")) message = R.string.state_auth_failed;
        else if (state.equals("LEVEL_NONETWORK")) message = R.string.state_no_network;
        else message = R.string.state_connecting;
        statusText.setText(message);
        connectButton.setText(state.equals("LEVEL_CONNECTED") ? R.string.disconnect : R.string.connect);
        // Connecting and no-network states are not final, so they post nothing; for example
        // LEVEL_AUTH_FAILED posts the state_auth_failed message and the reset.
        if (stateChanged && (message != R.string.state_connecting && message != R.string.state_no_network)) {
            AppState.handler.post(new TaskRunnable(message, 0, this));
            AppState.handler.post(new ActivityRunnable(this, -1));
        }
    }

    /** Shows the current server and the protocol the next connect uses. */
    public void refreshUi() {
        Server server = AppState.currentServer;
        // AppState.currentServer must not be null; onCreate sets it before the first call.
        serverFlag.setImageResource(server.iconRes);
        serverName.setText(server.name);
        serverLocation.setText(server.location);
        // A non-udp server's own protocol wins over the Settings choice; for example a tcp server
        // shows tcp even when the saved preference is udp.
        String protocol = usesCustomProtocol() ? AppState.customProtocol : AppState.getProtocol(this);
        protocolText.setText(protocol.equals("udp") ? R.string.protocol_udp : R.string.protocol_tcp);
    }

    // ---- purchases

    public void handlePurchase(Purchase purchase) {
        // A purchase whose purchaseState is anything other than 1 is ignored.
        if (purchase.c.optInt("purchaseState") != 1) return;
        String product = purchase.c.optString("productId");
        String token = purchase.c.optString("purchaseToken");
        // an item that is not one of the subscriptions is used up at once
        if (!AppState.isPlan(product)) {
            // The item is consumed with ActivityCallbacks kind 1, and premiumMode is left as it
            // is.
            billingClient.consumePurchase(token, new ActivityCallbacks(this, 1));
            return;
        }
        // premiumMode is set before any acknowledgement finishes, and a purchase already marked
        // acknowledged is not acknowledged again.
        AppState.premiumMode = true;
        if (!purchase.c.optBoolean("acknowledged")) billingClient.acknowledgePurchase(token, new ActivityCallbacks(this, 1));
    }

    public void savePurchaseState() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("premium", AppState.premiumMode).apply();
    }

    public void refreshPremiumUi() {
        updateAdsVisibility(isPremium());
        updateServerAccess(isPremium());
        invalidateOptionsMenu();
    }

    public void updateServerAccess(boolean premium) {
        // Servers are locked exactly when the user is not premium.
        AppState.locked = !premium;
    }

    public void updatePremiumViews(boolean premium) {
        // Unlike refreshPremiumUi, this saves the flag but does not touch the ads or
        // AppState.locked.
        AppState.premiumMode = premium;
        savePurchaseState();
        invalidateOptionsMenu();
    }

    /** Asks the product details of both plans; ActivityCallbacks.storeProductDetails keeps them. */
    public void preparePurchaseQuery() {
        // Does nothing when billing is not connected, so AppState.productDetails keeps whatever it
        // held before.
        if (billingClient.isReady()) {
            billingClient.queryProductDetails(Arrays.asList(AppState.monthlyPlanKey, AppState.annualPlanKey), new ActivityCallbacks(this, 0));
        }
    }

    /** Opens the subscription screen; its plan comes back in onActivityResult. */
    public void showPurchaseDialog(boolean fromMenu) {
        // Request code 2; onActivityResult reads the chosen plan from the RESULT and planType
        // extras.
        startActivityForResult(new Intent(this, SubscriptionActivity.class), 2);
    }

    // ---- ads

    /** premium: no ads. Otherwise starts the ad SDKs, or refreshes the banner once they run. */
    public void updateAdsVisibility(boolean premium) {
        if (premium) {
            // Going premium drops any loaded AdMob interstitial before job 2 is posted.
            adMobInterstitial = null;
            AppState.handler.post(new ActivityRunnable(this, 2));
            return;
        }
        // AdMob is initialized only once. The banner is refreshed only on calls made after
        // initialization has started.
        if (!adMobInitialized && !adMobInitializing) {
            adMobInitializing = true;
            MobileAds.initialize(this, new AdsInitListener(this));
        } else refreshBanner();
        // AppLovin initialization is posted as job 5 unless it is already done or under way.
        if (!appLovinInitialized && !appLovinInitializing) AppState.handler.post(new ActivityRunnable(this, 5));
    }

    public void refreshBanner() {
        if (isPremium()) {
            AppState.handler.post(new ActivityRunnable(this, 3));
            return;
        }
        // No banner is shown before AdMob has initialized. A load is tried only while no banner is
        // loaded and bannerRetries is below maxAdRetries, and job 4 is posted either way.
        if (!adMobInitialized) return;
        if (!bannerLoaded && bannerRetries < AppState.maxAdRetries) loadBanner();
        AppState.handler.post(new ActivityRunnable(this, 4));
    }

    public void loadBanner() {
        // A nonzero bannerAge means a load is under way, so overlapping loads are skipped; the
        // AdView and its listener are created once and reused.
        if (isPremium() || bannerAge != 0) return;
        bannerAge = System.currentTimeMillis();
        if (bannerView == null) {
            bannerView = new AdView(this);
            bannerView.setAdListener(new BannerAdListener(this));
        }
        bannerView.loadAd();
    }

    public void loadAdMobInterstitial() {
        // Only one AdMob interstitial load runs at a time: it is skipped while an ad is loaded or
        // loading, or once adMobRetries reaches maxAdRetries.
        if (isPremium() || !adMobInitialized || adMobInterstitial != null || adMobLoadTime != 0
                || adMobRetries >= AppState.maxAdRetries) return;
        adMobLoadTime = System.currentTimeMillis();
        InterstitialAd.load(this, new InterstitialLoadCallback(this));
    }

    /** Initializes AppLovin, whose ads then come through IronSource's mediation. */
    public void loadAppLovinAds() {
        if (isPremium()) return;
        // Until AppLovin reports that it is initialized, a call only starts its initialization,
        // once, and returns; a call after that sets up IronSource.
        if (!appLovinInitialized) {
            if (!appLovinInitializing) {
                appLovinInitializing = true;
                AppLovinSdk.initialize(this, new AppLovinInitListener(this));
            }
            return;
        }
        IronSource.setLevelPlayInterstitialListener(new InterstitialListener(this));
        // The interstitial listener is set first, then IronSource is initialized with
        // ActivityCallbacks kind 2.
        IronSource.init(this, new ActivityCallbacks(this, 2));
    }

    public void loadIronSourceInterstitial() {
        // A nonzero ironSourceLoadTime blocks a second load while one is under way.
        if (isPremium() || ironSourceLoadTime != 0) return;
        ironSourceLoadTime = System.currentTimeMillis();
        IronSource.loadInterstitial();
    }

    /** Shows a loaded interstitial when mode (AppState.adsConnect or adsDisconnect) is not 0. */
    public boolean showInterstitial(int mode) {
        // Mode 0 turns the ad off. A loaded AdMob ad is shown before IronSource, and only the
        // AdMob path sets AppState.interstitialShowing.
        if (mode == 0 || isPremium() || adShowFailures >= AppState.maxAdRetries) return false;
        if (adMobInterstitial != null) {
            AppState.interstitialShowing = true;
            adMobInterstitial.show(this);
            return true;
        }
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            return true;
        }
        return false;
    }

    /**
     * An interstitial's event: carries on the action waiting for it (once) and loads the next
     * ads. The listeners pass false.
     */
    public void onInterstitialDone(boolean unused) {
        // The action is read and cleared first, so repeated ad events run it only once; for
        // example a waiting connect (1) posts job 6, and later events see 0.
        int action = interstitialAction;
        interstitialAction = 0;
        if (action == 1) AppState.handler.post(new ActivityRunnable(this, 6));
        else if (action == 2) AppState.handler.post(new ActivityActionRunnable(this, true, 0));
        // When no AdMob interstitial is held, job 1 is posted; an IronSource ad is loaded only
        // after AppLovin has initialized and when none is ready.
        if (adMobInterstitial == null) AppState.handler.post(new ActivityRunnable(this, 1));
        if (appLovinInitialized && !IronSource.isInterstitialReady()) loadIronSourceInterstitial();
    }
}
