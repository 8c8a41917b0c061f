/*
 * A callback that asks a caller how to treat one problem in a structure.
 */
package com.ixleza.pdfdoc.repair;

import com.ixleza.validation.BaseProblem;

/** A caller's choice about a problem found in a structure. */
public interface ProblemSelector {
  ProblemAction select(Object structure, BaseProblem problem);
}
