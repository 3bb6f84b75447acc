package app.tasks;

import java.util.List;

/** The products of one type whose details are asked for. */
public final class SkuDetailsParams {
    public final String productType;
    public final List<ProductItem> productList;

    public SkuDetailsParams(String productType, List<ProductItem> productList) {
        this.productType = productType;
        this.productList = productList;
    }

    public String getProductType() {
        return productType;
    }
}
