package app.tasks;

import org.json.JSONException;
import org.json.JSONObject;

/** One pricing phase: the price as the store formats it. */
public final class SubscriptionPlan {
    public final String price;

    public SubscriptionPlan(JSONObject phase) throws JSONException {
        this.price = phase.getString("formattedPrice");
    }
}
