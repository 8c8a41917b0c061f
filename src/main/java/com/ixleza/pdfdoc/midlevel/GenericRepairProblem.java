/*
 * Represents a repair problem whose owner can be any object and whose context is a
 * GenericRepairContext. It adds no state or behavior and passes every argument unchanged to the
 * Problem constructor.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.generating.validation.PdfRepairConsequences;
import com.ixleza.products.AtalaInternal;
import com.ixleza.validation.Problem;
import com.ixleza.validation.ReparationMechanism;

/**
 * A repair problem whose owner may be any object.
 */
@AtalaInternal
public class GenericRepairProblem extends Problem<Object, GenericRepairContext>
{
    /**
     * The mechanism's type arguments must match this class's, with an Object owner and a
     * GenericRepairContext.
     */
    public GenericRepairProblem(Object owner, String name, String description,
            PdfRepairConsequences consequence, GenericRepairContext context,
            ReparationMechanism<Object, GenericRepairContext> mechanism)
    {
        super(owner, name, description, consequence, context, mechanism);
    }
}
