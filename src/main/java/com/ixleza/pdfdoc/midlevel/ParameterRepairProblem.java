/*
 * Represents a repair problem whose owner is a FieldParent and whose context is a RepairContext.
 * It adds nothing of its own and passes each argument unchanged to the Problem constructor.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.generating.validation.PdfRepairConsequences;
import com.ixleza.products.AtalaInternal;
import com.ixleza.validation.Problem;
import com.ixleza.validation.RepairContext;
import com.ixleza.validation.ReparationMechanism;

@AtalaInternal
public class ParameterRepairProblem extends Problem<FieldParent, RepairContext>
{
	public ParameterRepairProblem(FieldParent owner, String name, String description, PdfRepairConsequences consequence, RepairContext context, ReparationMechanism<FieldParent, RepairContext> mechanism)
	{
		super(owner, name, description, consequence, context, mechanism);
	}
}
