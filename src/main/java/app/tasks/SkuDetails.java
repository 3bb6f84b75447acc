package app.tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One product's details, from the billing service's JSON:
 * {"productId": id, "subscriptionOfferDetails": [{"pricingPhases": [{"formattedPrice": price}]}]}.
 * A product with no offers has an empty offerDetails.
 */
public final class SkuDetails {
    public final String json;
    public final String productId;
    public final List<SubscriptionGroup> offerDetails = new ArrayList<>();

    public SkuDetails(String json) throws JSONException {
        this.json = json;
        JSONObject details = new JSONObject(json);
        this.productId = details.getString("productId");
        JSONArray offers = details.optJSONArray("subscriptionOfferDetails");
        if (offers != null) {
            for (int i = 0; i < offers.length(); i++) {
                offerDetails.add(new SubscriptionGroup(offers.getJSONObject(i)));
            }
        }
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}
