/*
 * Queues deferred tasks for a later run, and keeps an identity map from objects to their
 * replacements. processTasks takes a copy of the queue and clears it before running anything, so
 * tasks registered during a run wait for the next call.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** Deferred work and object replacements shared while a document is written. */
@AtalaInternal
public class TaskContext {
  private final List<DeferredTask<?>> deferred = new ArrayList<DeferredTask<?>>();
  private final Map<Object, Object> replacements = new IdentityHashMap<Object, Object>();

  public void registerDeferredTask(DeferredTask<?> task) {
    deferred.add(task);
  }

  /** Runs the work deferred to the stage, once. */
  public void processTasks(ProcessingStage stage, PdfWriter writer) {
    // Copying and then clearing lets tasks register new ones without a concurrent modification
    // error. If a task throws, the ones after it do not run and are no longer queued.
    List<DeferredTask<?>> tasks = new ArrayList<DeferredTask<?>>(deferred);
    deferred.clear();
    try {
      for (DeferredTask<?> t : tasks)
        t.run();
    } catch (IOException e) {
      throw new PdfException(e.getMessage());
    }
  }

  /** Records that key stands for value in the written document. */
  public void setObject(Object key, Object value) {
    // Keys are compared by identity, so only the same instance finds the value.
    replacements.put(key, value);
  }

  /** The object key stands for, or key itself. */
  public Object getObject(Object key) {
    Object value = replacements.get(key);
    // A key mapped to null also returns itself.
    return value == null ? key : value;
  }
}
