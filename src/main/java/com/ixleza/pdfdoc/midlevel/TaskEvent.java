/*
 * Immutable carrier of an event's type, its sender and a typed memo, passed to a task handler.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** What a task handler is told: the event, who sent it and the memo it concerns. */
@AtalaInternal
public class TaskEvent<T> {
  public final DocumentEvent eventType;
  public final Object sender;
  /**
   * Typed by the handler's T, so handlers read it without a cast.
   */
  public final T memo;

  public TaskEvent(DocumentEvent eventType, Object sender, T memo) {
    this.eventType = eventType;
    this.sender = sender;
    this.memo = memo;
  }
}
