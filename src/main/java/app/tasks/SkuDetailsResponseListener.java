/*
 * Callback that receives only the billing Route of a product details query.
 */
package app.tasks;

import app.vpn.Route;

public interface SkuDetailsResponseListener {
    void onQueryResult(Route billingResult);
}
