package com.ixleza.products;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type or member as internal to the toolkit: not part of its public API.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface AtalaInternal {
}
