/*
 * Tests BackgroundTask's billing modes against a BillingClientImpl whose service wraps a local
 * Binder. Mode 0 returns the reply Bundle as is, mode 2 hands a route and a purchase list to a
 * PurchasesResponseListener, and mode 3 requests product details and stores prices in
 * AppState.subscriptionPlans. Each test sets the service and then calls call directly on the test
 * thread.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.android.vending.billing.PlayBillingService;
import com.google.android.gms.internal.play_billing.p2_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.billing.PurchasesResponseListener;
import app.vpn.AppState;
import app.vpn.Route;
import app.vpn.callbacks.ActivityCallbacks;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskBillingTest {
    private BillingClientImpl client;
    private Route result;
    private List purchases;

    @Before
    public void setUp() {
        client = new BillingClientImpl(RuntimeEnvironment.getApplication());
        client.extraParamsSupported = true;
        // subscriptionPlans is static and outlives each test, so it is emptied before any test
        // stores prices in it.
        AppState.subscriptionPlans.clear();
    }

    /** A billing service that answers every call with this Bundle. */
    private static IBinder answering(final Bundle answer) {
        // Writes the reply an AIDL method returning a Parcelable would write: no exception, 1 for
        // a non-null value, then the Bundle; the transaction code and request data are ignored.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(1);
                answer.writeToParcel(reply, 0);
                return true;
            }
        };
    }

    private void queryOwned(Bundle answer) throws Exception {
        client.service = new p2_2(answering(answer));
        new BackgroundTask(client, "subs", new PurchasesResponseListener(null, 2) {
            @Override
            public void onQueryPurchasesResponse(Route route, List list) {
                result = route;
                purchases = list;
            }
        }, 2).call();
    }

    /**
     * Puts the same JSON strings in the item, data and signature lists, so all three have equal
     * length; owned() with no arguments gives three empty lists.
     */
    private static Bundle owned(String... purchaseJson) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList(purchaseJson)));
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(purchaseJson)));
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Arrays.asList(purchaseJson)));
        return answer;
    }

    @Test
    public void case0ReturnsTheRawReplyBundle() throws Exception {
        Bundle answer = owned("{\"purchaseToken\":\"t1\"}");
        answer.putString("INAPP_CONTINUATION_TOKEN", "page2");
        client.service = new p2_2(answering(answer));
        // In mode 0 the reply comes back from call, so no listener is given; the continuation
        // token and the data list must come through unchanged.
        Bundle reply = (Bundle) new BackgroundTask(client, "subs", null, 0).call();
        assertEquals("page2", reply.getString("INAPP_CONTINUATION_TOKEN"));
        assertEquals(answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST"), reply.getStringArrayList("INAPP_PURCHASE_DATA_LIST"));
    }

    @Test
    public void nonZeroResponseCodeIsPassedOnWithoutPurchases() throws Exception {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        answer.putString("DEBUG_MESSAGE", "Billing unavailable");
        queryOwned(answer);
        // The route carries the reply's response code in number and its debug message in text.
        assertEquals(3, result.number);
        assertEquals("Billing unavailable", result.text);
        assertTrue(purchases.isEmpty());
    }

    @Test
    public void replyMissingItsListsIsAnInternalError() throws Exception {
        Bundle answer = owned();
        // With the signature list removed, the result is the shared internalError route itself.
        answer.remove("INAPP_DATA_SIGNATURE_LIST");
        queryOwned(answer);
        assertSame(BillingResponses.internalError, result);
    }

    @Test
    public void undecodablePurchaseDropsTheWholeQuery() throws Exception {
        // The first entry is valid JSON, but one bad entry fails the whole query instead of
        // returning only the good purchase.
        queryOwned(owned("{\"productId\":\"a\",\"purchaseToken\":\"t\",\"purchaseState\":1}", "not json"));
        assertSame(BillingResponses.internalError, result);
        assertTrue(purchases.isEmpty());
    }

    @Test
    public void moreThan20ProductsAreAskedInBatches() throws Exception {
        final int[] detailCalls = {0};
        client.service = new p2_2(new PlayBillingService() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Counts transactions with code 901 and passes every call on to
                // PlayBillingService's own handler; 21 products at most 20 per request give 2 such
                // calls.
                detailCalls[0] += code == 901 ? 1 : 0;
                return super.onTransact(code, data, reply, flags);
            }
        });
        ArrayList<ProductItem> products = new ArrayList<>();
        products.add(new ProductItem(AppState.annualPlanKey, "subs"));
        // Nineteen fillers between the two plan keys put the monthly plan at index 20, in the
        // second batch, so its price shows that batch was read too.
        for (int i = 1; i < 20; i++) {
            products.add(new ProductItem("other" + i, "subs"));
        }
        products.add(new ProductItem(AppState.monthlyPlanKey, "subs"));
        new BackgroundTask(client, new SkuDetailsParams("subs", products), new ActivityCallbacks(null, 0), 3).call();
        assertEquals(2, detailCalls[0]);
        assertEquals("$39.99", AppState.subscriptionPlans.get(AppState.annualPlanKey).price);
        assertEquals("$4.99", AppState.subscriptionPlans.get(AppState.monthlyPlanKey).price);
    }
}
