/*
 * Logs handled exceptions at FINE, so they show only when the logger is set to FINE or finer.
 * Nothing is rethrown.
 */
package com.ixleza.pdfdoc;

import com.ixleza.products.AtalaInternal;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Reports exceptions that are handled and not passed on. */
@AtalaInternal
public final class ExceptionReporter {
  private static final Logger LOG = Logger.getLogger(ExceptionReporter.class.getName());

  private ExceptionReporter() {
  }

  public static void exception(Throwable e) {
    LOG.log(Level.FINE, e.getMessage(), e);
  }

  public static void exception(String message, Throwable e) {
    LOG.log(Level.FINE, message, e);
  }
}
