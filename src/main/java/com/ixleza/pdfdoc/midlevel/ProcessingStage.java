/*
 * Lists the writing stages at which a run of deferred tasks can be requested.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The points while writing at which queued tasks run. */
@AtalaInternal
public enum ProcessingStage {
  END_EOF
}
