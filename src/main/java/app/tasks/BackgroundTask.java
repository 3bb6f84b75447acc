package app.tasks;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.ads.jq0;
import com.google.android.gms.internal.measurement.ha;
import com.google.android.gms.internal.measurement.o4;
import com.google.android.gms.internal.play_billing.p2_2;
import com.google.android.gms.internal.play_billing.r2_2;
import com.google.android.gms.internal.play_billing.s2_2;
import com.google.android.gms.measurement.internal.zzmh;
import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import c4.Preconditions;
import app.vpn.callbacks.ActivityCallbacks;
import app.vpn.Route;
import o0.JsonRequestHandler;
import o0.LogEventFactory;
import measurement.AppMeasurementLogger;

import org.json.JSONException;
import org.json.JSONObject;

import s0.AppLogIdentity;
import s0.FeatureFlags;
import s0.MeasurementDatabase;
import s0.MeasurementDiagnostics;
import s0.MeasurementService;
import s0.MeasurementTaskContext;
import app.billing.PurchasesResponseListener;

/**
 * One Callable that runs one of several unrelated jobs, picked by taskId. The three Object fields
 * are cast differently in each case, so the constructor arguments must have the types that case
 * expects, or call() throws ClassCastException.
 */
public final class BackgroundTask implements Callable {
    public final int taskId;
    public final Object target;
    public final Object callback;
    public final Object argument;

    /**
     * The parameter order (target, argument, callback) differs from the field order, so callers
     * must pass them in this order.
     */
    public BackgroundTask(Object target, Object argument, Object callback, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }

    @Override
    public final Object call() throws RemoteException {
        // Cases 0 to 4 use target as a BillingClientImpl. Case 5 delegates to a
        // JsonRequestHandler. Case 6 and the default case read callback as a
        // MeasurementTaskContext.
        switch (this.taskId) {
            // Returns the raw reply Bundle from the billing service. pageToken may be null for the
            // first page.
            case 0: {
                BillingClientImpl billingClient = (BillingClientImpl) this.target;
                String purchaseType = (String) this.argument;
                String pageToken = (String) this.callback;
                r2_2 service = billingClient.service;
                String packageName = billingClient.context.getPackageName();
                p2_2 proxy = (p2_2) service;
                // The values are written in the exact order the remote side reads them, so the
                // order of these writes must not change.
                Parcel data = proxy.w();
                data.writeInt(3);
                data.writeString(packageName);
                data.writeString(purchaseType);
                data.writeString(pageToken);
                data.writeString(null);
                Parcel reply = proxy.n1(3, data);
                Bundle result = (Bundle) s2_2.a(reply, Bundle.CREATOR);
                // The Bundle is read out before the reply is recycled. Recycling first would hand
                // the parcel back for reuse while it is still being read.
                reply.recycle();
                return result;
            }
            case 1: {
                BillingClientImpl billingClient2 = (BillingClientImpl) this.target;
                ConsumeParams consumeParams = (ConsumeParams) this.argument;
                ActivityCallbacks activityCallbacks = (ActivityCallbacks) this.callback;
                // getClass() here only forces a NullPointerException when the client is null. That
                // throw happens before the try, so it is not turned into a logged failure.
                billingClient2.getClass();
                Bundle bundleV2;
                try {
                    r2_2 serviceV2 = billingClient2.service;
                    String packageNameV2 = billingClient2.context.getPackageName();
                    String purchaseToken = consumeParams.getPurchaseToken();
                    String billingLibraryVersion = billingClient2.libraryVersion;
                    Bundle bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", billingLibraryVersion);
                    p2_2 proxy2 = (p2_2) serviceV2;
                    Parcel parcel = proxy2.w();
                    parcel.writeInt(9);
                    parcel.writeString(packageNameV2);
                    parcel.writeString(purchaseToken);
                    // The 1 written before the Bundle marks it as non-null, following the usual
                    // AIDL layout for parcelable arguments.
                    parcel.writeInt(1);
                    bundle.writeToParcel(parcel, 0);
                    Parcel parcelV2 = proxy2.n1(902, parcel);
                    bundleV2 = (Bundle) s2_2.a(parcelV2, Bundle.CREATOR);
                    parcelV2.recycle();
                } catch (Exception e2) {
                    // Any failure of the call, including a RemoteException, is logged as a
                    // connection error and the task returns null.
                    billingClient2.billingLogger.j(LogEventFactory.failureEvent(28, 3, BillingResponses.connectionError));
                    activityCallbacks.getClass();
                    return null;
                }
                BillingResponses.create(com.google.android.gms.internal.play_billing.p_2.a(bundleV2, "BillingClient"), com.google.android.gms.internal.play_billing.p_2.c(bundleV2, "BillingClient"));
                activityCallbacks.getClass();
                return null;
            }
            // Lists owned purchases of one type, following continuation tokens. Purchases from
            // every page collect in one list, and the listener is called exactly once.
            case 2: {
                BillingClientImpl billingClient3 = (BillingClientImpl) this.target;
                String purchaseType2 = (String) this.argument;
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Querying owned items, item type: " + purchaseType2);
                ArrayList purchases = new ArrayList();
                boolean hasSubscriptionsSupported = billingClient3.extraParamsSupported;
                String billingLibraryVersionV2 = billingClient3.libraryVersion;
                Bundle extraParams = new Bundle();
                extraParams.putString("playBillingLibraryVersion", billingLibraryVersionV2);
                // The pending-purchases flag is sent only when the extra-params call is available.
                if (hasSubscriptionsSupported) {
                    extraParams.putBoolean("enablePendingPurchases", true);
                }
                // A null page token asks for the first page. Each later request sends the token
                // from the previous reply.
                String pageToken2 = null;
                o4 resultA;
                // Pages through the owned purchases until no continuation token is returned.
                queryLoop:
                while (true) {
                    Bundle bundleV3;
                    try {
                        // With extra params, the request uses transaction 11 plus a Bundle.
                        // Without them, it uses transaction 4 with no Bundle.
                        if (billingClient3.extraParamsSupported) {
                            r2_2 serviceV3 = billingClient3.service;
                            int apiVersion = billingClient3.supportsV19 ? 19 : 9;
                            String packageNameV3 = billingClient3.context.getPackageName();
                            p2_2 proxy3 = (p2_2) serviceV3;
                            Parcel parcel2 = proxy3.w();
                            parcel2.writeInt(apiVersion);
                            parcel2.writeString(packageNameV3);
                            parcel2.writeString(purchaseType2);
                            parcel2.writeString(pageToken2);
                            parcel2.writeInt(1);
                            extraParams.writeToParcel(parcel2, 0);
                            Parcel parcelV3 = proxy3.n1(11, parcel2);
                            bundleV3 = (Bundle) s2_2.a(parcelV3, Bundle.CREATOR);
                            parcelV3.recycle();
                        } else {
                            r2_2 serviceV4 = billingClient3.service;
                            String packageNameV4 = billingClient3.context.getPackageName();
                            p2_2 proxy4 = (p2_2) serviceV4;
                            Parcel parcel3 = proxy4.w();
                            parcel3.writeInt(3);
                            parcel3.writeString(packageNameV4);
                            parcel3.writeString(purchaseType2);
                            parcel3.writeString(pageToken2);
                            Parcel parcelV4 = proxy4.n1(4, parcel3);
                            bundleV3 = (Bundle) s2_2.a(parcelV4, Bundle.CREATOR);
                            parcelV4.recycle();
                        }
                    } catch (Exception e3) {
                        // A failed call ends the whole query. The result carries no list, so
                        // purchases from earlier pages are not delivered.
                        billingClient3.billingLogger.j(LogEventFactory.failureEvent(52, 9, BillingResponses.connectionError));
                        resultA = new o4(BillingResponses.connectionError, 5, null);
                        break;
                    }
                    Route internalError = BillingResponses.internalError;
                    jq0 validation;
                    // Checked in order: a null reply, then a non-zero response code, then the
                    // three required keys, then each list being non-null. Each check logs its own
                    // event code.
                    if (bundleV3 == null) {
                        validation = new jq0(54, 1, internalError);
                    } else {
                        int responseCode = com.google.android.gms.internal.play_billing.p_2.a(bundleV3, "BillingClient");
                        String debugMessage = com.google.android.gms.internal.play_billing.p_2.c(bundleV3, "BillingClient");
                        Route routeWithCode = Route.empty();
                        routeWithCode.number = responseCode;
                        routeWithCode.text = debugMessage;
                        Route response = routeWithCode.copy();
                        if (responseCode != 0) {
                            validation = new jq0(23, 1, response);
                        } else if (bundleV3.containsKey("INAPP_PURCHASE_ITEM_LIST") && bundleV3.containsKey("INAPP_PURCHASE_DATA_LIST") && bundleV3.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                            ArrayList<String> itemIds = bundleV3.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseData = bundleV3.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatures = bundleV3.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            if (itemIds == null) {
                                validation = new jq0(56, 1, internalError);
                            } else if (purchaseData == null) {
                                validation = new jq0(57, 1, internalError);
                            } else if (signatures == null) {
                                validation = new jq0(58, 1, internalError);
                            } else {
                                validation = new jq0(1, 1, BillingResponses.ok);
                            }
                        } else {
                            validation = new jq0(55, 1, internalError);
                        }
                    }
                    Route empty = (Route) validation.e;
                    // Any result other than ok stops paging and sends the error with no list.
                    if (empty != BillingResponses.ok) {
                        billingClient3.billingLogger.j(LogEventFactory.failureEvent(validation.d_3, 9, empty));
                        resultA = new o4(empty, 5, null);
                        break;
                    }
                    // Despite the names, purchasesList holds the item list and purchaseIds holds
                    // the signature list. All three are indexed in step with the purchase data
                    // list, so each must be at least that long.
                    ArrayList purchasesList = bundleV3.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList consumePurchaseList = bundleV3.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList purchaseIds = bundleV3.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // This flag is reset on each page, so at most one empty-token event is logged
                    // per page.
                    boolean hasEmptyPurchaseToken = false;
                    for (int purchaseListIndex = 0; purchaseListIndex < consumePurchaseList.size(); purchaseListIndex++) {
                        String consumePurchase = (String) consumePurchaseList.get(purchaseListIndex);
                        String purchaseId = (String) purchaseIds.get(purchaseListIndex);
                        String orderId = (String) purchasesList.get(purchaseListIndex);
                        com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Sku is owned: ".concat(String.valueOf(orderId)));
                        Purchase purchase;
                        try {
                            purchase = new Purchase(consumePurchase, purchaseId);
                        } catch (JSONException e) {
                            billingClient3.billingLogger.j(LogEventFactory.failureEvent(51, 9, BillingResponses.internalError));
                            resultA = new o4(BillingResponses.internalError, 5, null);
                            // A single undecodable purchase abandons the whole query, not just the
                            // current page.
                            break queryLoop;
                        }
                        // The token is read from "token", falling back to "purchaseToken". A
                        // purchase with neither is still returned.
                        if (TextUtils.isEmpty(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                            hasEmptyPurchaseToken = true;
                        }
                        purchases.add(purchase);
                    }
                    if (hasEmptyPurchaseToken) {
                        billingClient3.billingLogger.j(LogEventFactory.failureEvent(26, 9, BillingResponses.internalError));
                    }
                    String continueToken = bundleV3.getString("INAPP_CONTINUATION_TOKEN");
                    com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Continuation token: " + continueToken);
                    pageToken2 = continueToken;
                    // A null or empty continuation token ends paging with success.
                    if (TextUtils.isEmpty(continueToken)) {
                        resultA = new o4(BillingResponses.ok, 5, purchases);
                        break;
                    }
                }
                // Only the success path stores a list. Error results reach the listener with i_2.g
                // in its place.
                List purchasesV2 = (List) resultA.d;
                if (purchasesV2 != null) {
                    ((PurchasesResponseListener) this.callback).onQueryPurchasesResponse((Route) resultA.e, purchasesV2);
                    return null;
                }
                Route routeV3 = (Route) resultA.e;
                ((PurchasesResponseListener) this.callback).onQueryPurchasesResponse(routeV3, com.google.android.gms.internal.play_billing.i_2.g);
                return null;
            }
            // Fetches product details in batches of at most 20 ids, then reports once to the
            // listener.
            case 3: {
                BillingClientImpl billingClient4 = (BillingClientImpl) this.target;
                SkuDetailsParams skuDetailsParams = (SkuDetailsParams) this.argument;
                SkuDetailsResponseListener skuDetailsResponseListener = (SkuDetailsResponseListener) this.callback;
                billingClient4.getClass();
                ArrayList purchasesList = new ArrayList();
                String itemType = skuDetailsParams.getProductType();
                List productList = skuDetailsParams.productList;
                // An empty product list sends no request and reports code 0 with an empty list.
                int size = productList.size();
                int size2 = 0;
                int responseCode;
                String debugMessage = "";
                // Queries the product details in batches of at most 20 products.
                while (true) {
                    if (size2 >= size) {
                        responseCode = 0;
                        break;
                    }
                    // For example, 45 products give the batches [0,20), [20,40) and [40,45).
                    int productsToIndex = size2 + 20;
                    if (productsToIndex > size) {
                        productsToIndex = size;
                    }
                    ArrayList productBatch = new ArrayList(productList.subList(size2, productsToIndex));
                    ArrayList<String> productsIdList = new ArrayList<>();
                    int n = productBatch.size();
                    for (int i = 0; i < n; i++) {
                        productsIdList.add(((ProductItem) productBatch.get(i)).productId);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ITEM_ID_LIST", productsIdList);
                    String accountName = billingClient4.libraryVersion;
                    bundle.putString("playBillingLibraryVersion", accountName);
                    // Leaving this block early, through a caught exception, a decode error, or a
                    // zero code with no DETAILS_LIST, falls through to response code 6.
                    requestFailed: {
                        Bundle skuDetailsResult;
                        try {
                            r2_2 serviceV = billingClient4.service;
                            int flag = billingClient4.supportsV20 ? 20 : 17;
                            String packageName = billingClient4.context.getPackageName();
                            String accountNameV = billingClient4.libraryVersion;
                            if (TextUtils.isEmpty(null)) {
                                billingClient4.context.getPackageName();
                            }
                            Bundle skuDetailsExtraParams = new Bundle();
                            skuDetailsExtraParams.putString("playBillingLibraryVersion", accountNameV);
                            skuDetailsExtraParams.putBoolean("enablePendingPurchases", true);
                            skuDetailsExtraParams.putString("SKU_DETAILS_RESPONSE_FORMAT", "PRODUCT_DETAILS");
                            ArrayList<String> skusOffersId = new ArrayList<>();
                            ArrayList<String> skusSerializedDocid = new ArrayList<>();
                            boolean hasOfferId = false;
                            int productBatchSize = productBatch.size();
                            // A "first_party" product throws here. The catch below turns that into
                            // an internal error with code 6.
                            for (int index = 0; index < productBatchSize; index++) {
                                ProductItem product = (ProductItem) productBatch.get(index);
                                skusOffersId.add(null);
                                hasOfferId |= !TextUtils.isEmpty(null);
                                if (product.productType.equals("first_party")) {
                                    throw new NullPointerException("Serialized DocId is required for constructing ExtraParams to query ProductDetails for all first party products.");
                                }
                            }
                            if (hasOfferId) {
                                skuDetailsExtraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skusOffersId);
                            }
                            if (!skusSerializedDocid.isEmpty()) {
                                skuDetailsExtraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skusSerializedDocid);
                            }
                            p2_2 proxyV = (p2_2) serviceV;
                            Parcel parcelV5 = proxyV.w();
                            // Both Bundles follow the non-null marker layout. The product-id
                            // Bundle is written first, then the extra params.
                            parcelV5.writeInt(flag);
                            parcelV5.writeString(packageName);
                            parcelV5.writeString(itemType);
                            parcelV5.writeInt(1);
                            bundle.writeToParcel(parcelV5, 0);
                            parcelV5.writeInt(1);
                            skuDetailsExtraParams.writeToParcel(parcelV5, 0);
                            Parcel parcelV6 = proxyV.n1(901, parcelV5);
                            skuDetailsResult = (Bundle) s2_2.a(parcelV6, Bundle.CREATOR);
                            parcelV6.recycle();
                        } catch (Exception in) {
                            billingClient4.billingLogger.j(LogEventFactory.failureEvent(43, 7, BillingResponses.internalError));
                            debugMessage = "An internal error occurred.";
                            break requestFailed;
                        }
                        // A null reply stops all batching with code 4.
                        if (skuDetailsResult == null) {
                            billingClient4.billingLogger.j(LogEventFactory.failureEvent(44, 7, BillingResponses.itemUnavailable));
                            debugMessage = "Item is unavailable for purchase.";
                            responseCode = 4;
                            break;
                        }
                        if (skuDetailsResult.containsKey("DETAILS_LIST")) {
                            ArrayList<String> skuDetailsJson = skuDetailsResult.getStringArrayList("DETAILS_LIST");
                            if (skuDetailsJson != null) {
                                for (int i8 = 0; i8 < skuDetailsJson.size(); i8++) {
                                    String thisResponse = skuDetailsJson.get(i8);
                                    SkuDetails skuDetails;
                                    try {
                                        skuDetails = new SkuDetails(thisResponse);
                                    } catch (JSONException e) {
                                        billingClient4.billingLogger.j(LogEventFactory.failureEvent(47, 7, BillingResponses.create(6, "Error trying to decode SkuDetails.")));
                                        debugMessage = "Error trying to decode SkuDetails.";
                                        break requestFailed;
                                    }
                                    com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Got product details: ".concat(skuDetails.toString()));
                                    purchasesList.add(skuDetails);
                                }
                                // A good batch clears the message and moves to the next batch.
                                // Details from earlier batches stay in the list even if a later
                                // batch fails.
                                debugMessage = "";
                                size2 = productsToIndex;
                                continue;
                            }
                            billingClient4.billingLogger.j(LogEventFactory.failureEvent(46, 7, BillingResponses.itemUnavailable));
                            debugMessage = "Item is unavailable for purchase.";
                            responseCode = 4;
                            break;
                        }
                        // A reply without DETAILS_LIST is only accepted as a reason to stop. A
                        // non-zero code is passed through, while a zero code is logged and ends as
                        // code 6.
                        responseCode = com.google.android.gms.internal.play_billing.p_2.a(skuDetailsResult, "BillingClient");
                        debugMessage = com.google.android.gms.internal.play_billing.p_2.c(skuDetailsResult, "BillingClient");
                        if (responseCode != 0) {
                            billingClient4.billingLogger.j(LogEventFactory.failureEvent(23, 7, BillingResponses.create(responseCode, debugMessage)));
                            break;
                        }
                        billingClient4.billingLogger.j(LogEventFactory.failureEvent(45, 7, BillingResponses.create(6, debugMessage)));
                    }
                    responseCode = 6;
                    break;
                }
                // The listener must be an ActivityCallbacks. It receives the final code and every
                // SkuDetails collected so far.
                Route routeWithCode = BillingResponses.create(responseCode, debugMessage);
                ((ActivityCallbacks) skuDetailsResponseListener).storeProductDetails(routeWithCode, purchasesList);
                return null;
            }
            // Consumes one purchase by token. The callback gets exactly one onBillingSetupResult
            // call on every path.
            case 4: {
                BillingClientImpl billingClient5 = (BillingClientImpl) this.target;
                ConsumeParams consumeParams2 = (ConsumeParams) this.argument;
                ActivityCallbacks activityCallbacks2 = (ActivityCallbacks) this.callback;
                billingClient5.getClass();
                String messageForConsumePurchase = consumeParams2.getPurchaseToken();
                try {
                    com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Consuming purchase with token: " + messageForConsumePurchase);
                    int value;
                    String str2 = "";
                    // With extra params, the reply is a Bundle carrying a code and a debug
                    // message. Without them, the reply is a bare int and the message stays empty.
                    if (billingClient5.extraParamsSupported) {
                        r2_2 serviceV7 = billingClient5.service;
                        String packageName = billingClient5.context.getPackageName();
                        boolean isTo = billingClient5.extraParamsSupported;
                        String accountName = billingClient5.libraryVersion;
                        Bundle bundleV7 = new Bundle();
                        if (isTo) {
                            bundleV7.putString("playBillingLibraryVersion", accountName);
                        }
                        p2_2 proxyV = (p2_2) serviceV7;
                        Parcel parcelV8 = proxyV.w();
                        parcelV8.writeInt(9);
                        parcelV8.writeString(packageName);
                        parcelV8.writeString(messageForConsumePurchase);
                        parcelV8.writeInt(1);
                        bundleV7.writeToParcel(parcelV8, 0);
                        Parcel parcel1 = proxyV.n1(12, parcelV8);
                        Bundle bundle4 = (Bundle) s2_2.a(parcel1, Bundle.CREATOR);
                        parcel1.recycle();
                        // Bundle.getInt returns 0 for a missing key, and 0 is treated as success
                        // below.
                        value = bundle4.getInt("RESPONSE_CODE");
                        String message = com.google.android.gms.internal.play_billing.p_2.c(bundle4, "BillingClient");
                        str2 = message;
                    } else {
                        r2_2 serviceV8 = billingClient5.service;
                        String packageNameV8 = billingClient5.context.getPackageName();
                        p2_2 proxyV = (p2_2) serviceV8;
                        Parcel parcelV9 = proxyV.w();
                        parcelV9.writeInt(3);
                        parcelV9.writeString(packageNameV8);
                        parcelV9.writeString(messageForConsumePurchase);
                        Parcel parcel2 = proxyV.n1(5, parcelV9);
                        value = parcel2.readInt();
                        parcel2.recycle();
                    }
                    Route routeV8 = BillingResponses.create(value, str2);
                    // Both outcomes reach the same callback. A non-zero code also logs failure
                    // event 23.
                    if (value == 0) {
                        com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Successfully consumed purchase.");
                        activityCallbacks2.onBillingSetupResult(routeV8);
                    } else {
                        billingClient5.billingLogger.j(LogEventFactory.failureEvent(23, 4, routeV8));
                        activityCallbacks2.onBillingSetupResult(routeV8);
                    }
                } catch (Exception e8) {
                    // Any exception, including one from a null reply Bundle, is reported as a
                    // connection error.
                    billingClient5.billingLogger.j(LogEventFactory.failureEvent(29, 4, BillingResponses.connectionError));
                    activityCallbacks2.onBillingSetupResult(BillingResponses.connectionError);
                }
                return null;
            }
            case 5:
                return ((JsonRequestHandler) this.target).handle((String) this.argument, (JSONObject) this.callback);
            // After the initialisation and worker-thread checks pass, this case always throws.
            case 6: {
                MeasurementTaskContext context1 = (MeasurementTaskContext) this.callback;
                context1.service.ensureInitialized();
                MeasurementService serviceContext1 = context1.service;
                MeasurementDiagnostics measurementDiagnostics = serviceContext1.diagnostics;
                MeasurementService.checkComponent(measurementDiagnostics);
                measurementDiagnostics.checkOnWorkerThread();
                measurementDiagnostics.parent.getClass();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Optionally prunes stored trigger URIs for the app, then returns the remaining ones
            // in insertion order.
            default: {
                MeasurementTaskContext context2 = (MeasurementTaskContext) this.callback;
                context2.service.ensureInitialized();
                MeasurementService service3 = context2.service;
                final zzo appMetadata = (zzo) this.target;
                final BaseBundle readInt = (Bundle) this.argument;

                // This must run on the measurement worker thread. The check comes before any
                // database access.
                service3.getScheduler().checkOnWorkerThread();
                ha.a();
                // When the feature is off or the app id is null, the result is an empty list and
                // the database is neither pruned nor read.
                if (!service3.getConfig().isEnabled(appMetadata.c, FeatureFlags.triggerUris)) {
                    return new ArrayList();
                }
                String id = appMetadata.c;
                if (id == null) {
                    return new ArrayList();
                }
                // Pruning needs both arrays. A missing source array skips pruning silently.
                if (readInt != null) {
                    int[] source = readInt.getIntArray("uriSources");
                    long[] timestamp = readInt.getLongArray("uriTimestamps");
                    if (source != null) {
                        // Sources and timestamps are paired by index. A length mismatch logs an
                        // error and skips all pruning, but the query below still runs.
                        if (timestamp != null && timestamp.length == source.length) {
                            for (int i = 0; i < source.length; i++) {
                                MeasurementDatabase measurementDatabase = service3.database;
                                MeasurementService.checkComponent(measurementDatabase);
                                int source1 = source[i];
                                long timestampI = timestamp[i];
                                Preconditions.checkNotEmpty(id);
                                measurementDatabase.checkOnWorkerThread();
                                measurementDatabase.checkInitialized();
                                try {
                                    // Deletes this source's rows up to and including the
                                    // timestamp. For example, source 1 with 1000 removes rows at
                                    // 1000 and earlier.
                                    int counter = measurementDatabase.getWritableDatabase().delete("trigger_uris", "app_id=? and source=? and timestamp_millis<=?",
                                            new String[]{id, String.valueOf(source1), String.valueOf(timestampI)});
                                    measurementDatabase.getLogger().verbose.logWithArgs(id, "Pruned " + counter + " trigger URIs. appId, source, timestamp", source1, timestampI);
                                } catch (SQLiteException e) {
                                    // A failed delete is logged and the loop goes on with the next
                                    // pair.
                                    AppMeasurementLogger logger = measurementDatabase.getLogger();
                                    AppLogIdentity in = AppMeasurementLogger.wrapAppId(id);
                                    logger.error.logWithArg(in, "Error pruning trigger URIs. appId", e);
                                }
                            }
                        } else {
                            service3.getLogger().error.log("Uri sources and timestamps do not match");
                        }
                    }
                }
                MeasurementDatabase measurementDatabase2 = service3.database;
                MeasurementService.checkComponent(measurementDatabase2);
                Preconditions.checkNotEmpty(id);
                measurementDatabase2.checkOnWorkerThread();
                measurementDatabase2.checkInitialized();
                ArrayList uriList = new ArrayList();
                Cursor cursor = null;
                try {
                    // Rows are ordered by rowid, so the list follows insertion order.
                    cursor = measurementDatabase2.getWritableDatabase().query("trigger_uris", new String[]{"trigger_uri", "timestamp_millis", "source"},
                            "app_id=?", new String[]{id}, null, null, "rowid", null);
                    // No rows gives an empty list. The finally block still closes the cursor.
                    if (!cursor.moveToFirst()) {
                        return uriList;
                    }
                    do {
                        String id3 = cursor.getString(0);
                        // A null trigger_uri is stored in the result as an empty string.
                        if (id3 == null) {
                            id3 = "";
                        }
                        long timestampI = cursor.getLong(1);
                        int source3 = cursor.getInt(2);
                        zzmh uri = new zzmh(source3, timestampI, id3);
                        uriList.add(uri);
                    } while (cursor.moveToNext());
                    return uriList;
                } catch (SQLiteException e) {
                    measurementDatabase2.getLogger().error.logWithArg(AppMeasurementLogger.wrapAppId(id), "Error querying trigger uris. appId", e);
                    // A query error returns Collections.emptyList(), which is immutable, unlike
                    // the list returned on success.
                    return Collections.emptyList();
                } finally {
                    // The cursor is closed on every path, including the early return and the error
                    // return.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Note where each argument goes: the measurement context goes into callback, the parcelable
     * into target, and the last object into argument. Case 6 and the default case rely on this
     * placement.
     */
    public BackgroundTask(MeasurementTaskContext context1, AbstractSafeParcelable parcelable, Object o, int i) {
        this.taskId = i;
        this.callback = context1;
        this.target = parcelable;
        this.argument = o;
    }
}
