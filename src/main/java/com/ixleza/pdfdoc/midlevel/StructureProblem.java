/*
 * A validation problem tied to document structure. Every constructor argument goes straight to
 * Problem, with the owner type fixed to Object and the context type to RepairContext.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;
import com.ixleza.validation.Problem;
import com.ixleza.validation.RepairContext;
import com.ixleza.validation.ReparationMechanism;

/** A problem of a document's structure (cross references, pages, stream lengths). */
@AtalaInternal
public class StructureProblem extends Problem<Object, RepairContext> {
  public StructureProblem(Object owner, String name, String description, Object consequence, RepairContext context,
      ReparationMechanism<Object, RepairContext> mechanism) {
    super(owner, name, description, consequence, context, mechanism);
  }
}
