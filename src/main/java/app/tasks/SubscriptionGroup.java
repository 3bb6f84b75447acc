/*
 * Parses one subscription offer: its pricingPhases array becomes a PricingPhases whose phaseList
 * holds one SubscriptionPlan per entry, in array order.
 */
package app.tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One offer of a subscription and its pricing phases. */
public final class SubscriptionGroup {
    public final PricingPhases pricingPhases;

    public SubscriptionGroup(JSONObject offer) throws JSONException {
        // getJSONArray throws JSONException when the offer has no pricingPhases, and that error
        // fails the whole SkuDetails parse.
        this.pricingPhases = new PricingPhases(offer.getJSONArray("pricingPhases"));
    }

    public static final class PricingPhases {
        public final List<SubscriptionPlan> phaseList = new ArrayList<>();

        public PricingPhases(JSONArray phases) throws JSONException {
            // An empty phases array gives an empty phaseList.
            for (int i = 0; i < phases.length(); i++) {
                phaseList.add(new SubscriptionPlan(phases.getJSONObject(i)));
            }
        }
    }
}
