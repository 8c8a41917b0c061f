/*
 * A runtime-visible annotation on property getters that carries write flags, so reflection can
 * read them.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Restricts how a property is written (flags as in WriteSettings). */
@AtalaInternal
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PropertyRestriction {
  /**
   * Zero means no flags are set.
   */
  int flags() default 0;
}
