/*
 * Builds the fixed results the billing client reports by itself; create puts the response code in
 * number and the debug message in text.
 */
package app.tasks;

import app.vpn.Route;

/**
 * The billing results the client reports itself, as kind-2 routes (number = response code,
 * text = debug message).
 */
public final class BillingResponses {
    /**
     * Each constant is a single shared Route, so a caller that changes its fields changes it for
     * every later report.
     */
    public static final Route ok = create(0, "");
    /**
     * The only negative code here; getConnectionStateResult returns it when service is null.
     */
    public static final Route SERVICE_DISCONNECTED = create(-1, "Service connection is disconnected.");
    public static final Route EMPTY_PRODUCT_TYPE = create(5, "Product type can't be empty.");
    public static final Route connectionError = create(2, "Service connection error.");
    public static final Route internalError = create(6, "An internal error occurred.");
    public static final Route itemUnavailable = create(4, "Item is unavailable for purchase.");

    public static Route create(int responseCode, String debugMessage) {
        Route route = new Route();
        route.number = responseCode;
        route.text = debugMessage;
        return route;
    }
}
