/*
 * A callback that receives the shared task context and an event typed by its memo.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** Handles an event while a document is written; true when its work is done. */
@AtalaInternal
public interface TaskHandler<T> {
  boolean task(TaskContext context, TaskEvent<T> event);
}
