/*
 * Binds an Action to the writer given at construction; run later calls the action with that
 * writer, so whoever runs the task needs no writer at hand. An IOException from the action passes
 * straight to run's caller.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

/** Work left until the end of the file is written, with the writer it is done for. */
@AtalaInternal
public class DeferredTask<T extends DeferredTask.Action> {
  /** The deferred work. */
  public interface Action {
    void run(PdfDocumentWriter writer) throws IOException;
  }

  private final T action;
  private final PdfDocumentWriter writer;

  public DeferredTask(T action, PdfDocumentWriter writer) {
    this.action = action;
    this.writer = writer;
  }

  public void run() throws IOException {
    action.run(writer);
  }
}
