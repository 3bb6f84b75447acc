/*
 * Checks that a billing route prints its response code by name with its debug message, and that an
 * unknown code such as 99 prints as RESPONSE_CODE_UNSPECIFIED.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.tasks.BillingResponses;

public class RouteBillingTest {

    @Test
    public void billingResultPrintsCodeNameAndMessage() {
        assertEquals("Response Code: ITEM_UNAVAILABLE, Debug Message: Item is unavailable for purchase.",
                BillingResponses.itemUnavailable.toString());
        assertEquals("Response Code: RESPONSE_CODE_UNSPECIFIED, Debug Message: odd",
                BillingResponses.create(99, "odd").toString());
    }
}
