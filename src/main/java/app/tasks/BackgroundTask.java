/*
 * Runs one of several background jobs, picked by taskId, on whatever thread calls call(). Cases 0
 * to 4 talk to a billing service through a BillingClientImpl: they fetch a page of purchases,
 * consume purchases, collect all owned purchases across pages, and fetch product details in
 * batches. Case 5 passes a string and a JSONObject to a JsonRequestHandler. Cases 6 and above are
 * measurement jobs: case 6 always ends in an exception, and the default case prunes and lists
 * stored trigger URIs. The same three Object fields carry each job's inputs, so whoever builds the
 * task must match taskId to the right field types.
 */
package app.tasks;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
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
 * Each instance is immutable and runs a single job. The job's inputs are read back from target,
 * argument and callback by casting them, so a taskId paired with the wrong types fails at run time
 * with ClassCastException.
 */
public final class BackgroundTask implements Callable {
    /**
     * Selects the switch branch in call(). Any value other than 0 to 6 falls through to the
     * default trigger-URI branch.
     */
    public final int taskId;
    /**
     * The object the job acts on: a BillingClientImpl for cases 0 to 4, a JsonRequestHandler for
     * case 5, and a zzo value for the default branch.
     */
    public final Object target;
    /**
     * Not always a listener: case 0 reads it as a page-token String and case 5 as a JSONObject.
     * The measurement branches read their MeasurementTaskContext from here.
     */
    public final Object callback;
    /**
     * The job's main input, for example a purchase type String, ConsumeParams, SkuDetailsParams,
     * or the extras Bundle in the default branch.
     */
    public final Object argument;

    /**
     * The parameter order (target, argument, callback) differs from the order of the field
     * declarations, so callers must pass values by position exactly as listed here.
     */
    public BackgroundTask(Object target, Object argument, Object callback, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }

    @Override
    public final Object call() throws RemoteException {
        // Every branch either returns a value or throws. Cases 1 to 4 report through callbacks and
        // return null.
        switch (this.taskId) {
            // Fetches a single page of purchases and returns the raw reply Bundle to the caller
            // without checking its response code. A null page token is written as a null string.
            case 0: {
                BillingClientImpl billingClient = (BillingClientImpl) this.target;
                String purchaseType = (String) this.argument;
                String pageToken = (String) this.callback;
                r2_2 service = billingClient.service;
                String packageName = billingClient.context.getPackageName();
                p2_2 proxy = (p2_2) service;
                Parcel data = proxy.w();
                // The request fields are written in a fixed order: a leading int, the package
                // name, the purchase type, the page token and a trailing null string. The
                // receiving side reads them positionally, so reordering these writes breaks the
                // call.
                data.writeInt(3);
                data.writeString(packageName);
                data.writeString(purchaseType);
                data.writeString(pageToken);
                data.writeString(null);
                Parcel reply = proxy.n1(3, data);
                Bundle result = (Bundle) s2_2.a(reply, Bundle.CREATOR);
                // The reply Parcel is recycled only after the Bundle has been read from it, and it
                // must not be touched after this line.
                reply.recycle();
                return result;
            }
            // Sends a consume request for the token in ConsumeParams. The only result reaches the
            // caller through logging, and the task returns null whether the call succeeds or
            // fails.
            case 1: {
                BillingClientImpl billingClient = (BillingClientImpl) this.target;
                ConsumeParams consumeParams = (ConsumeParams) this.argument;
                ActivityCallbacks activityCallbacks = (ActivityCallbacks) this.callback;
                // The getClass() calls here and below act as null checks: a null client or
                // callback throws NullPointerException before any work is done.
                billingClient.getClass();
                Bundle bundleV2;
                try {
                    r2_2 serviceV2 = billingClient.service;
                    String packageNameV2 = billingClient.context.getPackageName();
                    String purchaseToken = consumeParams.getPurchaseToken();
                    String billingLibraryVersion = billingClient.libraryVersion;
                    Bundle bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", billingLibraryVersion);
                    p2_2 proxy2 = (p2_2) serviceV2;
                    Parcel parcel = proxy2.w();
                    parcel.writeInt(9);
                    parcel.writeString(packageNameV2);
                    parcel.writeString(purchaseToken);
                    // Writing 1 before the Bundle marks it as present, which is the usual AIDL
                    // layout for a non-null Parcelable argument. Leaving it out would shift every
                    // field the receiver reads after it.
                    parcel.writeInt(1);
                    bundle.writeToParcel(parcel, 0);
                    Parcel parcelV2 = proxy2.n1(902, parcel);
                    bundleV2 = (Bundle) s2_2.a(parcelV2, Bundle.CREATOR);
                    parcelV2.recycle();
                } catch (Exception e2) {
                    billingClient.billingLogger.j(LogEventFactory.failureEvent(28, 3, BillingResponses.connectionError));
                    activityCallbacks.getClass();
                    return null;
                }
                BillingResponses.create(com.google.android.gms.internal.play_billing.p_2.a(bundleV2, "BillingClient"), com.google.android.gms.internal.play_billing.p_2.c(bundleV2, "BillingClient"));
                activityCallbacks.getClass();
                return null;
            }
            // Collects every owned purchase of one type by paging through the service until no
            // continuation token comes back. The outcome goes to the PurchasesResponseListener
            // held in callback.
            case 2: {
                BillingClientImpl billingClient = (BillingClientImpl) this.target;
                String purchaseType = (String) this.argument;
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Querying owned items, item type: " + purchaseType);
                ArrayList purchases = new ArrayList();
                String billingLibraryVersionV2 = billingClient.libraryVersion;
                Bundle extraParams = new Bundle();
                extraParams.putString("playBillingLibraryVersion", billingLibraryVersionV2);
                // The enablePendingPurchases flag is added only when the client supports extra
                // parameters. The same Bundle is reused unchanged for every page.
                if (billingClient.extraParamsSupported) {
                    extraParams.putBoolean("enablePendingPurchases", true);
                }
                // A null token requests the first page. Each later iteration sends the
                // continuation token returned by the previous page.
                String pageToken = null;
                o4 queryResult;
                // Pages through the owned purchases until no continuation token is returned.
                queryLoop:
                while (true) {
                    Bundle bundleV3;
                    try {
                        if (billingClient.extraParamsSupported) {
                            r2_2 serviceV3 = billingClient.service;
                            // On the extra-params path the leading int is 19 when supportsV19 is
                            // set and 9 otherwise. The older branch below writes 3 and sends no
                            // Bundle.
                            int apiVersion = billingClient.supportsV19 ? 19 : 9;
                            String packageNameV3 = billingClient.context.getPackageName();
                            p2_2 proxy3 = (p2_2) serviceV3;
                            Parcel parcel2 = proxy3.w();
                            parcel2.writeInt(apiVersion);
                            parcel2.writeString(packageNameV3);
                            parcel2.writeString(purchaseType);
                            parcel2.writeString(pageToken);
                            parcel2.writeInt(1);
                            extraParams.writeToParcel(parcel2, 0);
                            Parcel parcelV3 = proxy3.n1(11, parcel2);
                            bundleV3 = (Bundle) s2_2.a(parcelV3, Bundle.CREATOR);
                            parcelV3.recycle();
                        } else {
                            r2_2 serviceV4 = billingClient.service;
                            String packageNameV4 = billingClient.context.getPackageName();
                            p2_2 proxy4 = (p2_2) serviceV4;
                            Parcel parcel3 = proxy4.w();
                            parcel3.writeInt(3);
                            parcel3.writeString(packageNameV4);
                            parcel3.writeString(purchaseType);
                            parcel3.writeString(pageToken);
                            Parcel parcelV4 = proxy4.n1(4, parcel3);
                            bundleV3 = (Bundle) s2_2.a(parcelV4, Bundle.CREATOR);
                            parcelV4.recycle();
                        }
                    } catch (Exception e3) {
                        billingClient.billingLogger.j(LogEventFactory.failureEvent(52, 9, BillingResponses.connectionError));
                        queryResult = new o4(BillingResponses.connectionError, 5, null);
                        break;
                    }
                    // Each way the reply can be malformed gets its own number, stored with a Route
                    // in a jq0. That number is logged when validation fails.
                    Route internalError = BillingResponses.internalError;
                    jq0 validation;
                    if (bundleV3 == null) {
                        validation = new jq0(54, 1, internalError);
                    } else {
                        int responseCode = com.google.android.gms.internal.play_billing.p_2.a(bundleV3, "BillingClient");
                        String debugMessage = com.google.android.gms.internal.play_billing.p_2.c(bundleV3, "BillingClient");
                        Route routeWithCode = Route.empty();
                        routeWithCode.number = responseCode;
                        routeWithCode.text = debugMessage;
                        Route response = routeWithCode.copy();
                        // A non-zero service code is passed on as the failure Route, keeping the
                        // service's own code and debug message.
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
                    Route validationResult = (Route) validation.e;
                    // This is a reference comparison: only the exact BillingResponses.ok instance
                    // set on the success path lets the page through. Every other Route is logged
                    // and ends the whole query.
                    if (validationResult != BillingResponses.ok) {
                        billingClient.billingLogger.j(LogEventFactory.failureEvent(validation.d_3, 9, validationResult));
                        queryResult = new o4(validationResult, 5, null);
                        break;
                    }
                    // All three lists are indexed in step with the purchase data list, so each
                    // must be at least that long.
                    ArrayList skuList = bundleV3.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList dataList = bundleV3.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList signatureList = bundleV3.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    boolean hasEmptyPurchaseToken = false;
                    for (int index = 0; index < dataList.size(); index++) {
                        String purchaseJson = (String) dataList.get(index);
                        String signature = (String) signatureList.get(index);
                        String sku = (String) skuList.get(index);
                        com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Sku is owned: ".concat(String.valueOf(sku)));
                        Purchase purchase;
                        try {
                            // One purchase that fails to parse as JSON discards the whole query,
                            // including earlier pages, and reports an internal error.
                            purchase = new Purchase(purchaseJson, signature);
                        } catch (JSONException e) {
                            billingClient.billingLogger.j(LogEventFactory.failureEvent(51, 9, BillingResponses.internalError));
                            queryResult = new o4(BillingResponses.internalError, 5, null);
                            break queryLoop;
                        }
                        // The token is taken from "token", or from "purchaseToken" if that is
                        // missing. A purchase with an empty token is still added to the result;
                        // the case is only logged.
                        if (TextUtils.isEmpty(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                            hasEmptyPurchaseToken = true;
                        }
                        purchases.add(purchase);
                    }
                    // The empty-token problem is logged at most once per page, however many
                    // purchases on that page lack a token.
                    if (hasEmptyPurchaseToken) {
                        billingClient.billingLogger.j(LogEventFactory.failureEvent(26, 9, BillingResponses.internalError));
                    }
                    String continueToken = bundleV3.getString("INAPP_CONTINUATION_TOKEN");
                    com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Continuation token: " + continueToken);
                    pageToken = continueToken;
                    // A null or empty continuation token ends paging with success. For example, if
                    // page one returns token "t" and page two returns none, the listener receives
                    // the purchases from both pages.
                    if (TextUtils.isEmpty(continueToken)) {
                        queryResult = new o4(BillingResponses.ok, 5, purchases);
                        break;
                    }
                }
                // The purchase list is non-null only on the success path. Every failure path
                // builds its o4 with null, so the listener then receives the i_2.g list with the
                // failure Route.
                List purchasesV2 = (List) queryResult.d;
                if (purchasesV2 != null) {
                    ((PurchasesResponseListener) this.callback).onQueryPurchasesResponse((Route) queryResult.e, purchasesV2);
                    return null;
                }
                Route routeV3 = (Route) queryResult.e;
                ((PurchasesResponseListener) this.callback).onQueryPurchasesResponse(routeV3, com.google.android.gms.internal.play_billing.i_2.g);
                return null;
            }
            // Fetches details for every product in SkuDetailsParams in batches and reports the
            // details gathered, together with one response Route, to the listener in callback.
            case 3: {
                BillingClientImpl billingClient = (BillingClientImpl) this.target;
                SkuDetailsParams skuDetailsParams = (SkuDetailsParams) this.argument;
                SkuDetailsResponseListener skuDetailsResponseListener = (SkuDetailsResponseListener) this.callback;
                billingClient.getClass();
                ArrayList skuDetailsList = new ArrayList();
                String itemType = skuDetailsParams.getProductType();
                List productList = skuDetailsParams.productList;
                int size = productList.size();
                int batchStart = 0;
                int responseCode;
                String debugMessage = "";
                // Queries the product details in batches of at most 20 products.
                while (true) {
                    // An empty product list skips the loop entirely and reports code 0 with an
                    // empty details list and an empty message.
                    if (batchStart >= size) {
                        responseCode = 0;
                        break;
                    }
                    // Each batch end is capped at the list size. With 45 products the batches are
                    // [0,20), [20,40) and [40,45).
                    int productsToIndex = batchStart + 20;
                    if (productsToIndex > size) {
                        productsToIndex = size;
                    }
                    ArrayList productBatch = new ArrayList(productList.subList(batchStart, productsToIndex));
                    ArrayList<String> productsIdList = new ArrayList<>();
                    int n = productBatch.size();
                    for (int i = 0; i < n; i++) {
                        productsIdList.add(((ProductItem) productBatch.get(i)).productId);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ITEM_ID_LIST", productsIdList);
                    bundle.putString("playBillingLibraryVersion", billingClient.libraryVersion);
                    // A break out of this labelled block lands on responseCode = 6 after it. That
                    // path is taken on an exception, on a JSON decode error, and when the reply
                    // has no list but reports code 0.
                    requestFailed: {
                        Bundle skuDetailsResult;
                        try {
                            r2_2 serviceV = billingClient.service;
                            int flag = billingClient.supportsV20 ? 20 : 17;
                            String packageName = billingClient.context.getPackageName();
                            if (TextUtils.isEmpty(null)) {
                                billingClient.context.getPackageName();
                            }
                            Bundle skuDetailsExtraParams = new Bundle();
                            skuDetailsExtraParams.putString("playBillingLibraryVersion", billingClient.libraryVersion);
                            skuDetailsExtraParams.putBoolean("enablePendingPurchases", true);
                            skuDetailsExtraParams.putString("SKU_DETAILS_RESPONSE_FORMAT", "PRODUCT_DETAILS");
                            ArrayList<String> skusOffersId = new ArrayList<>();
                            ArrayList<String> skusSerializedDocid = new ArrayList<>();
                            boolean hasOfferId = false;
                            int productBatchSize = productBatch.size();
                            // A product whose productType is "first_party" throws
                            // NullPointerException here. The catch below turns it into an internal
                            // error for the whole request.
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
                            parcelV5.writeInt(flag);
                            parcelV5.writeString(packageName);
                            parcelV5.writeString(itemType);
                            parcelV5.writeInt(1);
                            bundle.writeToParcel(parcelV5, 0);
                            // Two Bundles follow, each preceded by 1 to mark it present: first the
                            // product ID list, then the extra parameters.
                            parcelV5.writeInt(1);
                            skuDetailsExtraParams.writeToParcel(parcelV5, 0);
                            Parcel parcelV6 = proxyV.n1(901, parcelV5);
                            skuDetailsResult = (Bundle) s2_2.a(parcelV6, Bundle.CREATOR);
                            parcelV6.recycle();
                        } catch (Exception e) {
                            billingClient.billingLogger.j(LogEventFactory.failureEvent(43, 7, BillingResponses.internalError));
                            debugMessage = "An internal error occurred.";
                            break requestFailed;
                        }
                        // A plain break here leaves the while loop, not just the labelled block,
                        // so code 4 is reported directly.
                        if (skuDetailsResult == null) {
                            billingClient.billingLogger.j(LogEventFactory.failureEvent(44, 7, BillingResponses.itemUnavailable));
                            debugMessage = "Item is unavailable for purchase.";
                            responseCode = 4;
                            break;
                        }
                        // When DETAILS_LIST is present the batch counts as answered: each entry is
                        // parsed, the message is reset, and the loop moves on to the next batch.
                        if (skuDetailsResult.containsKey("DETAILS_LIST")) {
                            ArrayList<String> skuDetailsJson = skuDetailsResult.getStringArrayList("DETAILS_LIST");
                            if (skuDetailsJson != null) {
                                for (int index = 0; index < skuDetailsJson.size(); index++) {
                                    String thisResponse = skuDetailsJson.get(index);
                                    SkuDetails skuDetails;
                                    try {
                                        skuDetails = new SkuDetails(thisResponse);
                                    } catch (JSONException e) {
                                        billingClient.billingLogger.j(LogEventFactory.failureEvent(47, 7, BillingResponses.create(6, "Error trying to decode SkuDetails.")));
                                        debugMessage = "Error trying to decode SkuDetails.";
                                        break requestFailed;
                                    }
                                    com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Got product details: ".concat(skuDetails.toString()));
                                    skuDetailsList.add(skuDetails);
                                }
                                debugMessage = "";
                                batchStart = productsToIndex;
                                continue;
                            }
                            billingClient.billingLogger.j(LogEventFactory.failureEvent(46, 7, BillingResponses.itemUnavailable));
                            debugMessage = "Item is unavailable for purchase.";
                            responseCode = 4;
                            break;
                        }
                        // Without DETAILS_LIST the reply's own code decides the outcome. A
                        // non-zero code is reported as is, while zero falls off the end of the
                        // block and is reported as 6.
                        responseCode = com.google.android.gms.internal.play_billing.p_2.a(skuDetailsResult, "BillingClient");
                        debugMessage = com.google.android.gms.internal.play_billing.p_2.c(skuDetailsResult, "BillingClient");
                        if (responseCode != 0) {
                            billingClient.billingLogger.j(LogEventFactory.failureEvent(23, 7, BillingResponses.create(responseCode, debugMessage)));
                            break;
                        }
                        billingClient.billingLogger.j(LogEventFactory.failureEvent(45, 7, BillingResponses.create(6, debugMessage)));
                    }
                    responseCode = 6;
                    break;
                }
                // Details from batches that succeeded before a failure stay in skuDetailsList and
                // are passed along with the failure Route.
                Route routeWithCode = BillingResponses.create(responseCode, debugMessage);
                ((ActivityCallbacks) skuDetailsResponseListener).storeProductDetails(routeWithCode, skuDetailsList);
                return null;
            }
            // Consumes a purchase and always reports the outcome through onBillingSetupResult,
            // whether it succeeds, is refused, or throws.
            case 4: {
                BillingClientImpl billingClient = (BillingClientImpl) this.target;
                ConsumeParams consumeParams = (ConsumeParams) this.argument;
                ActivityCallbacks activityCallbacks = (ActivityCallbacks) this.callback;
                billingClient.getClass();
                String purchaseToken = consumeParams.getPurchaseToken();
                try {
                    com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Consuming purchase with token: " + purchaseToken);
                    int responseCode;
                    String debugMessage = "";
                    if (billingClient.extraParamsSupported) {
                        r2_2 serviceV7 = billingClient.service;
                        String packageName = billingClient.context.getPackageName();
                        Bundle bundleV7 = new Bundle();
                        bundleV7.putString("playBillingLibraryVersion", billingClient.libraryVersion);
                        p2_2 proxyV = (p2_2) serviceV7;
                        Parcel parcelV8 = proxyV.w();
                        parcelV8.writeInt(9);
                        parcelV8.writeString(packageName);
                        parcelV8.writeString(purchaseToken);
                        parcelV8.writeInt(1);
                        bundleV7.writeToParcel(parcelV8, 0);
                        Parcel parcel1 = proxyV.n1(12, parcelV8);
                        Bundle bundle4 = (Bundle) s2_2.a(parcel1, Bundle.CREATOR);
                        parcel1.recycle();
                        // The response code is read straight from the RESPONSE_CODE key. A null
                        // reply Bundle throws here and is reported as a connection error.
                        responseCode = bundle4.getInt("RESPONSE_CODE");
                        debugMessage = com.google.android.gms.internal.play_billing.p_2.c(bundle4, "BillingClient");
                    } else {
                        r2_2 serviceV8 = billingClient.service;
                        String packageNameV8 = billingClient.context.getPackageName();
                        p2_2 proxyV = (p2_2) serviceV8;
                        Parcel parcelV9 = proxyV.w();
                        parcelV9.writeInt(3);
                        parcelV9.writeString(packageNameV8);
                        parcelV9.writeString(purchaseToken);
                        Parcel parcel2 = proxyV.n1(5, parcelV9);
                        // The older path reads the response code as a raw int from the reply, and
                        // debugMessage stays empty.
                        responseCode = parcel2.readInt();
                        parcel2.recycle();
                    }
                    Route routeV8 = BillingResponses.create(responseCode, debugMessage);
                    // Both branches pass the same Route to the callback. Only a non-zero code is
                    // also logged as a failure.
                    if (responseCode == 0) {
                        com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Successfully consumed purchase.");
                        activityCallbacks.onBillingSetupResult(routeV8);
                    } else {
                        billingClient.billingLogger.j(LogEventFactory.failureEvent(23, 4, routeV8));
                        activityCallbacks.onBillingSetupResult(routeV8);
                    }
                } catch (Exception e8) {
                    billingClient.billingLogger.j(LogEventFactory.failureEvent(29, 4, BillingResponses.connectionError));
                    activityCallbacks.onBillingSetupResult(BillingResponses.connectionError);
                }
                return null;
            }
            case 5:
                // The handler's return value becomes this task's result unchanged.
                return ((JsonRequestHandler) this.target).handle((String) this.argument, (JSONObject) this.callback);
            // Makes sure the service is initialized and runs its component and thread checks, then
            // always throws IllegalStateException. This branch never returns a value.
            case 6: {
                MeasurementTaskContext context = (MeasurementTaskContext) this.callback;
                context.service.ensureInitialized();
                MeasurementDiagnostics measurementDiagnostics = context.service.diagnostics;
                MeasurementService.checkComponent(measurementDiagnostics);
                measurementDiagnostics.checkOnWorkerThread();
                measurementDiagnostics.parent.getClass();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Optionally prunes stored trigger URIs for an app, then returns every trigger URI
            // still stored for it as zzmh values. The task context comes from callback.
            default: {
                MeasurementTaskContext context = (MeasurementTaskContext) this.callback;
                context.service.ensureInitialized();
                MeasurementService service = context.service;
                final zzo appMetadata = (zzo) this.target;
                final Bundle extras = (Bundle) this.argument;

                service.getScheduler().checkOnWorkerThread();
                ha.a();
                // When the trigger-URI feature is off for this app, an empty list is returned and
                // neither pruning nor querying happens.
                if (!service.getConfig().isEnabled(appMetadata.c, FeatureFlags.triggerUris)) {
                    return new ArrayList();
                }
                String id = appMetadata.c;
                if (id == null) {
                    return new ArrayList();
                }
                // uriSources and uriTimestamps are parallel arrays. For each index i, rows of this
                // app with source[i] and a timestamp at or before timestamp[i] are deleted. For
                // example, sources [1,2] with timestamps [100,200] remove source-1 rows up to 100
                // and source-2 rows up to 200.
                if (extras != null) {
                    int[] source = extras.getIntArray("uriSources");
                    long[] timestamp = extras.getLongArray("uriTimestamps");
                    if (source != null) {
                        // If the lengths differ, an error is logged and nothing is pruned, but the
                        // listing below still runs.
                        if (timestamp != null && timestamp.length == source.length) {
                            for (int i = 0; i < source.length; i++) {
                                MeasurementDatabase measurementDatabase = service.database;
                                MeasurementService.checkComponent(measurementDatabase);
                                int sourceI = source[i];
                                long timestampI = timestamp[i];
                                Preconditions.checkNotEmpty(id);
                                measurementDatabase.checkOnWorkerThread();
                                measurementDatabase.checkInitialized();
                                try {
                                    int counter = measurementDatabase.getWritableDatabase().delete("trigger_uris", "app_id=? and source=? and timestamp_millis<=?",
                                            new String[]{id, String.valueOf(sourceI), String.valueOf(timestampI)});
                                    measurementDatabase.getLogger().verbose.logWithArgs(id, "Pruned " + counter + " trigger URIs. appId, source, timestamp", sourceI, timestampI);
                                } catch (SQLiteException e) {
                                    AppMeasurementLogger logger = measurementDatabase.getLogger();
                                    AppLogIdentity appId = AppMeasurementLogger.wrapAppId(id);
                                    logger.error.logWithArg(appId, "Error pruning trigger URIs. appId", e);
                                }
                            }
                        } else {
                            service.getLogger().error.log("Uri sources and timestamps do not match");
                        }
                    }
                }
                MeasurementDatabase measurementDatabase = service.database;
                MeasurementService.checkComponent(measurementDatabase);
                Preconditions.checkNotEmpty(id);
                measurementDatabase.checkOnWorkerThread();
                measurementDatabase.checkInitialized();
                ArrayList uriList = new ArrayList();
                Cursor cursor = null;
                try {
                    // Rows come back in rowid order, which is the order they were inserted.
                    cursor = measurementDatabase.getWritableDatabase().query("trigger_uris", new String[]{"trigger_uri", "timestamp_millis", "source"},
                            "app_id=?", new String[]{id}, null, null, "rowid", null);
                    // No rows gives an empty ArrayList. The finally block still closes the cursor
                    // on this early return.
                    if (!cursor.moveToFirst()) {
                        return uriList;
                    }
                    do {
                        String triggerUri = cursor.getString(0);
                        // A null trigger_uri column is turned into an empty string so every zzmh
                        // gets a non-null URI.
                        if (triggerUri == null) {
                            triggerUri = "";
                        }
                        long timestampI = cursor.getLong(1);
                        int sourceI = cursor.getInt(2);
                        zzmh uri = new zzmh(sourceI, timestampI, triggerUri);
                        uriList.add(uri);
                    } while (cursor.moveToNext());
                    return uriList;
                } catch (SQLiteException e) {
                    measurementDatabase.getLogger().error.logWithArg(AppMeasurementLogger.wrapAppId(id), "Error querying trigger uris. appId", e);
                    return Collections.emptyList();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Used for the measurement jobs. The context is stored in callback and the parcelable in
     * target, which is where the default branch reads them.
     */
    public BackgroundTask(MeasurementTaskContext context, AbstractSafeParcelable parcelable, Object argument, int taskId) {
        this.taskId = taskId;
        this.callback = context;
        this.target = parcelable;
        this.argument = argument;
    }
}
