/*
 * Keeps a process-wide map from product id to store item type. Catalogs from the licence server
 * fill it, and it is read whenever a product's type is needed. The map lives only in memory, so
 * after a restart it stays empty until a catalog is fetched again.
 */
package com.zaldenex.filemanager.license.datatypes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type of each product of the catalogs the licence server has sent.
 */
public class ProductCatalogImpl {

    public enum ProductType {
        SUBSCRIPTION("subs"), ONETIME("inapp");

        /** The store's item type. */
        public final String value;

        ProductType(String value) {
            this.value = value;
        }
    }

    /**
     * A concurrent map, so catalog parsing and lookups may run on different threads; a later
     * catalog overwrites the type of a repeated id.
     */
    private static final Map<String, ProductType> productTypes = new ConcurrentHashMap<>();

    public static void addProduct(String productId, ProductType type) {
        productTypes.put(productId, type);
    }

    /** Throws IllegalStateException for a product no catalog has named. */
    public static ProductType getProductTypeStatic(String productId) {
        ProductType type = productTypes.get(productId);
        if (type == null) {
            throw new IllegalStateException("Unknown product " + productId);
        }
        return type;
    }
}
