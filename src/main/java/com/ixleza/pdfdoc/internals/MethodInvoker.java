/*
 * Calls a method by name on a target object through reflection, looking the method up again on
 * every invoke, and turns reflection failures into PdfException.
 */
package com.ixleza.pdfdoc.internals;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls a named method of a target object, found by name and parameter types. */
@AtalaInternal
public class MethodInvoker {
  private final Object target;
  private final String name;
  private final Class<?>[] parameterTypes;

  public MethodInvoker(Object target, String name, Class<?>... parameterTypes) {
    this.target = target;
    this.name = name;
    this.parameterTypes = parameterTypes;
  }

  public Object invoke(Object... args) {
    try {
      // getMethod finds only public methods, including inherited ones, on the target's runtime
      // class.
      Method m = target.getClass().getMethod(name, parameterTypes);
      return m.invoke(target, args);
    } catch (NoSuchMethodException | IllegalAccessException e) {
      throw new PdfException(e.getMessage());
    } catch (InvocationTargetException e) {
      // A runtime exception from the called method is rethrown as is, so callers see its own type;
      // any other cause is wrapped with only its message.
      if (e.getCause() instanceof RuntimeException)
        throw (RuntimeException) e.getCause();
      throw new PdfException(e.getCause().getMessage());
    }
  }
}
