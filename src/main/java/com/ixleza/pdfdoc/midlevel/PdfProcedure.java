/*
 * Wraps an operator as a method invoker: execute passes the parser to it, and isTerminal reports
 * the flag fixed at construction.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.internals.MethodInvoker;
import com.ixleza.products.AtalaInternal;

/** An operator the stack parser runs; a terminal one ends the parser's run. */
@AtalaInternal
public class PdfProcedure extends PdfObject {
  private final MethodInvoker method;
  private final boolean terminal;

  public PdfProcedure(MethodInvoker method, boolean terminal) {
    this.method = method;
    this.terminal = terminal;
  }

  public void execute(PdfStackParser parser) {
    method.invoke(parser);
  }

  public final boolean isTerminal() {
    return terminal;
  }

  @Override
  public PdfObjectType getType() {
    return PdfObjectType.PROCEDURE;
  }
}
