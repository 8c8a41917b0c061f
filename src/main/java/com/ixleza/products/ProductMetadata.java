/*
 * Keeps one process-wide map of strings keyed by token, identity and key together. Both methods
 * lock the class, so callers on any thread see each other's writes.
 */
package com.ixleza.products;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Key-value store of the products, kept per token and product identity.
 */
@AtalaInternal
public final class ProductMetadata {
    private static final Map<List<Object>, String> data = new HashMap<List<Object>, String>();

    private ProductMetadata() {
    }

    public static synchronized void setData(ProductToken token, Identity identity, String key, String value) {
        // Lists made by Arrays.asList compare element by element. An equal triple therefore finds
        // the earlier value, and setting it again replaces that value.
        data.put(Arrays.asList(token, identity, key), value);
    }

    public static synchronized String getData(ProductToken token, Identity identity, String key) {
        return data.get(Arrays.asList(token, identity, key));
    }
}
