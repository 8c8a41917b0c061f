/*
 * Given a structure and a problem found in it, an implementer returns the RepairAction to take.
 */
package com.ixleza.pdfdoc.repair;

import com.ixleza.validation.BaseProblem;

/** A caller's choice about repairing a problem found in a structure. */
public interface RepairSelector {
  RepairAction select(Object structure, BaseProblem problem);
}
