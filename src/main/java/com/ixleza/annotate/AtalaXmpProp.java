/*
 * Kept at run time and allowed only on methods, so the marked getters can be found by reflection
 * on the annotation classes.
 */
package com.ixleza.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter whose value XmpFormatter writes; format names the value's properties to write as text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AtalaXmpProp {
	String format() default "";
}
