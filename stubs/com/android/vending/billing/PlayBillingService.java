// Stand-in for the Play Store's billing service (the bound service behind "com.android.vending.billing.InAppBillingService.BIND").
// It sells the app's monthly and annual subscriptions and answers unpaid: a purchase exists only
// when a test calls addPurchase.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PlayBillingService extends Binder {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    public static final int PAGE_SIZE = 10;

    /** The products the store sells: subscription id to its price. */
    private static final HashMap<String, String> PRICES = new HashMap<>();

    static {
        PRICES.put("bbvpn_subscription_month", "$4.99");
        PRICES.put("bbvpn_subscription_year", "$39.99");
    }

    /** The purchases held, as their JSON (productId, purchaseToken, purchaseState 1, acknowledged). */
    public static final ArrayList<JSONObject> purchases = new ArrayList<>();

    public static synchronized JSONObject addPurchase(String productId) throws JSONException {
        // The order id and token are built from the list's size rather than issued by a store, as
        // the Play Store does.
        JSONObject purchase = new JSONObject()
                .put("orderId", "GPA.0000-" + (purchases.size() + 1))
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 1)
                .put("purchaseToken", "token-" + productId + "-" + (purchases.size() + 1))
                .put("acknowledged", false);
        purchases.add(purchase);
        return purchase;
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        Bundle answer = new Bundle();
        switch (code) {
            case 3:
            case 4:
            case 11: {
                // owned purchases: apiVersion, package, type, continuation token (a page start)
                data.readInt();
                data.readString();
                data.readString();
                String pageToken = data.readString();
                int start = pageToken == null ? 0 : Integer.parseInt(pageToken);
                int end = Math.min(start + PAGE_SIZE, purchases.size());
                ArrayList<String> items = new ArrayList<>();
                ArrayList<String> datas = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                for (JSONObject purchase : purchases.subList(start, end)) {
                    items.add(purchase.optString("productId"));
                    datas.add(purchase.toString());
                    // Each signature is an empty string, while the Play Store signs every
                    // purchase's JSON with the app's key.
                    signatures.add("");
                }
                answer.putInt("RESPONSE_CODE", 0);
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", datas);
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                answer.putString("INAPP_CONTINUATION_TOKEN", end < purchases.size() ? String.valueOf(end) : null);
                break;
            }
            case 901: {
                // product details: apiVersion, package, type, Bundle ITEM_ID_LIST, extra params
                data.readInt();
                data.readString();
                data.readString();
                Bundle request = readBundle(data);
                ArrayList<String> details = new ArrayList<>();
                for (String productId : request.getStringArrayList("ITEM_ID_LIST")) {
                    String price = PRICES.get(productId);
                    if (price != null) {
                        // The details carry only the product id, the type and one formatted price,
                        // far fewer fields than the Play Store's product details give.
                        details.add("{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"subscriptionOfferDetails\":"
                                + "[{\"pricingPhases\":[{\"formattedPrice\":\"" + price + "\"}]}]}");
                    }
                }
                answer.putInt("RESPONSE_CODE", 0);
                answer.putStringArrayList("DETAILS_LIST", details);
                break;
            }
            case 8: {
                // purchase: apiVersion, package, productId, type, extra params
                data.readInt();
                data.readString();
                String productId = data.readString();
                // The purchase is answered at once from the held purchases and the user sees no
                // payment screen, unlike the Play Store, which has the user confirm the purchase.
                ArrayList<String> datas = new ArrayList<>();
                for (JSONObject purchase : purchases) {
                    if (purchase.optString("productId").equals(productId)) {
                        datas.add(purchase.toString());
                    }
                }
                // no purchase added by a test: the user did not pay
                answer.putInt("RESPONSE_CODE", datas.isEmpty() ? 1 : 0);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", datas);
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.nCopies(datas.size(), "")));
                break;
            }
            case 902:
            case 12:
            case 5: {
                // acknowledge (902) or consume (12, 5): apiVersion, package, purchase token
                data.readInt();
                data.readString();
                String token = data.readString();
                int result = 8;
                for (JSONObject purchase : purchases) {
                    if (purchase.optString("purchaseToken").equals(token)) {
                        result = 0;
                        if (code == 902) {
                            try {
                                purchase.put("acknowledged", true);
                            } catch (JSONException e) {
                                throw new IllegalStateException(e);
                            }
                        } else {
                            purchases.remove(purchase);
                        }
                        break;
                    }
                }
                if (code == 5) {
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                answer.putInt("RESPONSE_CODE", result);
                break;
            }
            default:
                return false;
        }
        reply.writeNoException();
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
    }
}
