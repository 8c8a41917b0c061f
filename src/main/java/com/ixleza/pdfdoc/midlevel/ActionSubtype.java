/*
 * Lists the /S action kinds handled here as enum constants.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The /S values of actions. */
@AtalaInternal
public enum ActionSubtype {
  GO_TO, THREAD, JAVA_SCRIPT
}
