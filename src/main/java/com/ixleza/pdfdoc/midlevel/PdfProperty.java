/*
 * Annotates getters; runtime retention lets the writers find it through reflection, and a getter
 * without it is never written by them. Defaults are flags 0, version 1.0 and element class Object.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a getter as a PDF dictionary entry: its flags, the PDF version it needs, its element class. */
@AtalaInternal
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PdfProperty {
  int flags() default 0;

  double version() default 1.0;

  Class<?> elementClass() default Object.class;
}
