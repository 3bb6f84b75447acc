package app.vpn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.tasks.SkuDetails;
import app.tasks.SubscriptionPlan;
import servers.ServerPinger;

/**
 * The app's shared state: the saved choices, the remote params that ServerFetchTask applies, and
 * the flags the screens and callbacks pass to each other.
 */
public abstract class AppState {

    public static final String version = "3.7.3";
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** Pings the servers; ServerFetchTask posts it once. */
    public static final Runnable runnable = new ServerPinger();

    // the user's choices
    public static Server currentServer;
    public static HashSet<String> disallowedApps = new HashSet<>();
    public static String customProtocol = "udp";
    public static boolean landscape;
    public static boolean disallowedMode = true;

    // connection
    public static boolean connecting;
    public static long connectionToken;
    public static int checkInvalidConnection = 40000;

    // servers
    public static final HashSet<String> activeIps = new HashSet<>();
    public static final ArrayList<String> allowedCountries = new ArrayList<>();
    public static boolean filterCountries;
    public static boolean serversLoaded;
    public static long serversUpdatedAt;
    public static boolean computeBest = true;
    public static boolean bestVisible;
    public static boolean requirePing = true;
    public static boolean locked;
    public static boolean resultPending;
    public static boolean scrollToSelected = true;
    public static boolean pingStarted;
    public static boolean autoUpdateServers;
    public static boolean onlyCheckedServers;

    // remote params
    public static long paramsLoadedAt;
    public static boolean allowTorrent;
    public static int advLoadCount = 50;
    public static int serversPingStep = 28;
    public static int serversPingMaxThreads = 4;
    public static int pauseLoaderNeedShow = 16;
    public static int pauseLoaderNeedShowCreate = 14;
    public static int pauseLoaderNeedShowResume = 4;
    public static int pauseLoaderAll = 2;
    public static int adsConnect = 2;
    public static int adsDisconnect = 2;
    public static int adsServersBack = 2;
    public static boolean pingServers = true;
    public static boolean pingBestOnly;
    public static boolean saveServerNotSubscribed;
    public static boolean needConsent;
    public static boolean needUpdate;
    public static int reviewDays = 1;

    // ads
    public static int maxAdRetries = 3;
    public static boolean interstitialShowing;

    // billing
    public static String monthlyPlanKey = "bbvpn_subscription_month";
    public static String annualPlanKey = "bbvpn_subscription_year";
    public static final HashMap<String, SkuDetails> productDetails = new HashMap<>();
    /** Product id to the price plan shown on the subscription screens. */
    public static final HashMap<String, SubscriptionPlan> subscriptionPlans = new HashMap<>();
    public static boolean billingConnected;
    public static boolean billingError;
    public static boolean purchasesPending;
    public static boolean premiumMode;

    public static boolean debugMode;

    /**
     * The protocol SettingsActivity saved under "connection_protocol", udp when none is saved.
     */
    public static String getProtocol(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("connection_protocol", "udp");
    }

    /** Whether productId is one of the two subscription plans. */
    public static boolean isPlan(String productId) {
        return productId.equals(monthlyPlanKey) || productId.equals(annualPlanKey);
    }
}
