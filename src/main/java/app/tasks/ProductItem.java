/*
 * Names one product to ask details for: its id and its type, which queryProductDetails always sets
 * to "subs".
 */
package app.tasks;

public final class ProductItem {
    public final String productId;
    public final String productType;

    public ProductItem(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
