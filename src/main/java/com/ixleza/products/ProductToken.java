package com.ixleza.products;

/**
 * Key of the internal code allowed to read and write a product's metadata.
 */
@AtalaInternal
public abstract class ProductToken {
}
