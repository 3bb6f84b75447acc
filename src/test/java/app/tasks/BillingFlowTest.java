/*
 * Drives the purchase flow end to end: BBVActivity starts and binds the billing intent, which
 * setUp routes to a PlayBillingService instance, and tests then open SubscriptionActivity, change
 * the service's purchases and rerun queries. Billing work runs on the client's executor and
 * results come back through the main looper, so each step is followed by settle before state is
 * checked. Static state in PlayBillingService and AppState is reset in setUp because it outlives a
 * test.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.vending.billing.PlayBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import app.vpn.AppState;
import app.vpn.callbacks.ActivityRunnable;
import bbv.abdev.bbvpn.BBVActivity;
import bbv.abdev.bbvpn.R;
import bbv.abdev.bbvpn.SubscriptionActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BBVActivity main;

    @Before
    public void setUp() throws Exception {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Robolectric binds this intent to the given service object, so the activity's billing
        // client connects without the real store app.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "PlayBillingService"), new PlayBillingService());
        PlayBillingService.purchases.clear();
        AppState.subscriptionPlans.clear();
        AppState.premiumMode = false;
        main = Robolectric.buildActivity(BBVActivity.class).setup().get();
        settle();
    }

    /** Runs the main looper and the billing worker until both are done. */
    private void settle() throws Exception {
        // Four rounds let a main-thread callback queue worker tasks and the worker's answers post
        // back, more than once; get on the submitted no-op returns only after that task has run.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            main.billingClient.executor.submit(() -> null).get();
        }
        // A last idle runs callbacks the final worker task posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean savedPremium() {
        // Reads the flag the app saves for a plan purchase, false when it was never written.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("premium", false);
    }

    @Test
    public void subscriptionScreenShowsTheStorePrices() {
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertEquals(screen.getString(R.string.monthly_subscription_text, "$4.99"), screen.monthButton.getText().toString());
        assertEquals(screen.getString(R.string.annual_subscription_text, "$39.99"), screen.annualButton.getText().toString());
    }

    @Test
    public void shareOpensTheChooserWithTheStoreLinkAndCloseReturnsNoPlan() {
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        screen.shareButton.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=bbv.abdev.bbvpn"));
        screen.closeButton.performClick();
        // Closing returns planType -1 as the activity result, no plan chosen.
        assertEquals(-1, shadowOf(screen).getResultIntent().getIntExtra("planType", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void productTheStoreDoesNotSellIsHidden() throws Exception {
        // Points the monthly key at a product the service does not sell; the finally block
        // restores it because AppState is static and shared with later tests.
        AppState.monthlyPlanKey = "bbvpn_subscription_week";
        try {
            AppState.subscriptionPlans.clear();
            // Reruns the product query with the changed key, and settle waits until the prices are
            // stored.
            main.preparePurchaseQuery();
            settle();
            SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
            assertEquals(View.INVISIBLE, screen.monthButton.getVisibility());
            assertEquals(View.VISIBLE, screen.annualButton.getVisibility());
        } finally {
            AppState.monthlyPlanKey = "bbvpn_subscription_month";
        }
    }

    @Test
    public void ownedPurchasesNoneThenAnotherProductThenAPlan() throws Exception {
        assertFalse(BBVActivity.isPremium());
        assertFalse(savedPremium());
        PlayBillingService.addPurchase("bbvpn_coins");
        // ActivityRunnable mode 0 queries owned purchases; an owned product that is neither plan
        // leaves the user non-premium.
        new ActivityRunnable(main, 0).run();
        settle();
        assertFalse(BBVActivity.isPremium());
        PlayBillingService.addPurchase(AppState.monthlyPlanKey);
        new ActivityRunnable(main, 0).run();
        settle();
        assertTrue(BBVActivity.isPremium());
        assertTrue(savedPremium());
        assertFalse(AppState.locked);
    }

    @Test
    public void clientNotReadyGivesServiceDisconnected() throws Exception {
        // Simulates the billing service dropping by calling onServiceDisconnected on every
        // connection the app has bound.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(new ComponentName("com.android.vending", "PlayBillingService"));
        }
        assertFalse(main.billingClient.isReady());
        ShadowLog.clear();
        new ActivityRunnable(main, 0).run();
        // No settle comes before this check, so the failure is logged during run itself.
        assertTrue(ShadowLog.getLogsForTag("BillingLogger").get(0).msg.endsWith("Response Code: SERVICE_DISCONNECTED, Debug Message: Service connection is disconnected."));
    }

    /** Buys through the subscription screen: unpaid first, then with a purchase the test adds. */
    private void buyAnnualPlan() throws Exception {
        ShadowActivity shadowMain = shadowOf(main);
        main.showPurchaseDialog(true);
        // showPurchaseDialog(true) starts SubscriptionActivity for a result; its intent is reused
        // so the screen gets the same extras.
        Intent opened = shadowMain.getNextStartedActivityForResult().intent;
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, opened).setup().get();
        screen.annualButton.performClick();
        // Feeds the screen's result back to BBVActivity as if the user had returned, and settle
        // lets billing finish.
        shadowMain.receiveResult(opened, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        settle();
    }

    @Test
    public void purchaseIsAcknowledgedAndSaved() throws Exception {
        // With no purchase in the service, the first buy leaves the user non-premium.
        buyAnnualPlan();
        assertFalse(BBVActivity.isPremium());
        PlayBillingService.addPurchase(AppState.annualPlanKey);
        buyAnnualPlan();
        assertTrue(BBVActivity.isPremium());
        assertTrue(savedPremium());
        // The stored purchase Bundle ends with acknowledged true, so the app acknowledged it.
        assertTrue(PlayBillingService.purchases.get(0).getBoolean("acknowledged"));
    }
}
