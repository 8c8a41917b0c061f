/*
 * Decides how the repair engine treats each detected problem. isProblemAllowable picks ACCEPT or
 * REJECT: a user-supplied problem selector is asked first, then the problem is routed by its
 * runtime type to a resolver that reads the matching group of RepairOptions. repairClassifier
 * separately picks REPAIR or NO_REPAIR, again asking the user's repair selector first, then
 * comparing the problem's consequence severity with the allowed maximum. Both methods are static
 * and keep no state between calls.
 */
package com.ixleza.pdfdoc.midlevel.repair;

import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.generating.validation.PdfRepairConsequences;
import com.ixleza.pdfdoc.midlevel.ObjectRepairProblem;
import com.ixleza.pdfdoc.midlevel.GenericRepairProblem;
import com.ixleza.pdfdoc.midlevel.ParameterRepairProblem;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.StructureProblem;
import com.ixleza.pdfdoc.repair.ArrayRepairOptions;
import com.ixleza.pdfdoc.repair.ProblemAction;
import com.ixleza.pdfdoc.repair.PropertyRepairOptions;
import com.ixleza.pdfdoc.repair.RepairAction;
import com.ixleza.pdfdoc.repair.RepairOptions;
import com.ixleza.pdfdoc.repair.StructureRepairOptions;
import com.ixleza.products.AtalaInternal;
import com.ixleza.validation.BaseProblem;

@AtalaInternal
public class RepairDecisions {
    /**
     * Problem names that the resolvers compare against, plus exception texts; the whole table is
     * unmasked through decode once, when the class is initialised.
     */
    private static final String[] messages = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
    };

    // Strings are stored masked; each character is XOR-ed with a five-step cycle.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        // XOR undoes itself, so running decode on its own output gives back the input; for example
        // position 7 uses mask 120 because 7 % 5 is 2.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 120;
                    break;
                case 3:
                    mask = 113;
                    break;
                default:
                    mask = 56;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Returns a caller-chosen action when the selector gives anything other than DEFAULT;
     * otherwise the first matching resolver decides, and a problem that no rule recognises is
     * rejected.
     */
    public static ProblemAction isProblemAllowable(PdfDocument2 baseDoc, RepairOptions options,
                                                  Object structure, BaseProblem problem)
    {

        // With no options every problem is rejected, whereas repairClassifier repairs everything
        // when options are null.
        if (options == null)
            return ProblemAction.REJECT;
        // users may have a specific selector for repairs, so use that first
        ProblemAction choice = ProblemAction.DEFAULT;
        if (options.getProblemSelector() != null)
            choice = options.getProblemSelector().select(structure, problem);
        if (choice != ProblemAction.DEFAULT) {
            return choice;
        }

        // The type tests run in a fixed order and the first match wins, so a problem that is both
        // a ParameterRepairProblem and a StructureProblem is handled as a parameter problem;
        // moving these blocks changes which options are consulted.
        ParameterRepairProblem parameterRepairProblem =
                ReflectionUtil.as(problem, ParameterRepairProblem.class);
        if (parameterRepairProblem != null) {
            return resolvePropertyTypeProblem(baseDoc, options.getPropertyOptions(), structure, parameterRepairProblem);
        }

        ObjectRepairProblem objectRepairProblem =
                ReflectionUtil.as(problem, ObjectRepairProblem.class);
        if (objectRepairProblem != null) {
            return resolvePropertyValueProblem(baseDoc, options.getPropertyOptions(), structure, objectRepairProblem);
        }

        StructureProblem structureProblem = ReflectionUtil.as(problem, StructureProblem.class);
        if (structureProblem != null) {
            return resolveStructureProblem(baseDoc, options.getStructureOptions(), structure, structureProblem);
        }

        GenericRepairProblem repairProblem =
                ReflectionUtil.as(problem, GenericRepairProblem.class);
        if (repairProblem != null) {
            return resolveArrayProblem(baseDoc, options.getArrayOptions(), structure, repairProblem);
        }

        // This last fallback matches on a substring of the class name rather than on a type, so
        // any problem class whose name contains that text is sent to the name-tree rules.
        if (problem.getClass().getName().contains(messages[6]))
            return resolveNameTreeProblem(baseDoc, options.getStructureOptions(), structure, problem);

        return ProblemAction.REJECT;
    }

    private static ProblemAction toAction(boolean canRepair)
    {
        return canRepair ? ProblemAction.ACCEPT : ProblemAction.REJECT;
    }

    private static ProblemAction resolveNameTreeProblem(PdfDocument2 baseDoc, StructureRepairOptions options,
                                          Object structure, BaseProblem problem)
    {
        if (problem.getName().equals(messages[8]))
            return toAction(options.getRepairNameTrees());
        if (problem.getName().equals(messages[9]) || problem.getName().equals(messages[7]))
            return toAction(options.getAllowPartialNameTrees());
        // Unlike the array and structure resolvers, an unrecognised name here is accepted instead
        // of raising an exception.
        return ProblemAction.ACCEPT;
    }

    private static ProblemAction resolveArrayProblem(PdfDocument2 baseDoc,
                                            ArrayRepairOptions options, Object structure, GenericRepairProblem repairProblem)
    {
        if ( repairProblem.getName().equals(messages[1]))
            return toAction(options.getRepairDamagedElements());
        // Any other generic problem name is treated as an error and ends the decision with a
        // PdfException rather than a rejection.
        throw new PdfException(messages[0]);
    }

    private static ProblemAction resolveStructureProblem(PdfDocument2 baseDoc,
                                      StructureRepairOptions options, Object structure, StructureProblem structureProblem)
    {
        // Each known structure problem name maps to exactly one option flag; a new structure
        // problem needs its own branch here or it reaches the exception below.
        if (structureProblem.getName().equals(messages[3]))
            return toAction(options.getRestoreOrphanedPages());
        if (structureProblem.getName().equals(messages[2]))
            return toAction(options.getRebuildCrossReferenceTable());
        if (structureProblem.getName().equals(messages[5]))
            return toAction(options.getCorrectInvalidDataStreamLengths());

        throw new PdfException(messages[4]);
    }

    private static ProblemAction resolvePropertyValueProblem(PdfDocument2 baseDoc,
                    PropertyRepairOptions propertyOptions, Object structure, ObjectRepairProblem objectRepairProblem)
    {

        // Every object repair problem is accepted whatever the property options say.
        return ProblemAction.ACCEPT;
    }

    private static ProblemAction resolvePropertyTypeProblem(PdfDocument2 baseDoc,
                                                            PropertyRepairOptions propertyOptions, Object structure,
                                                            ParameterRepairProblem parameterRepairProblem)
    {

        // Every parameter repair problem is accepted in the same way.
        return ProblemAction.ACCEPT;
    }

    /**
     * Returns the repair selector's choice when it is not DEFAULT; otherwise the problem is
     * repaired unless its known consequences are too severe.
     */
    public static RepairAction repairClassifier(PdfDocument2 baseDoc,
                            RepairOptions options, Object structure, BaseProblem problem)
    {
        if (options == null)
            return RepairAction.REPAIR;
        // users may have a specific selector for repairs, so use that first
        RepairAction choice = RepairAction.DEFAULT;
        if (options.getRepairSelector() != null)
            choice = options.getRepairSelector().select(structure, problem);
        if (choice != RepairAction.DEFAULT) {
            return choice;
        }

        // When the consequences are not PdfRepairConsequences this yields null, and the problem is
        // then repaired by default.
        PdfRepairConsequences consequences = ReflectionUtil
                .as(problem.getConsequences(), PdfRepairConsequences.class);

        // without known consequences, repair by default
        if (consequences == null)
            return RepairAction.REPAIR;

        //Are we more severe than the allowed? then "no repair"

        if (consequences.getSeverity().isMoreSevereThan(options.getMaximumAllowableSeverity()))
            return RepairAction.NO_REPAIR;

        // Only a severity reported as more severe than the allowed maximum blocks repair, so a
        // severity exactly at the limit still reaches this line and is repaired.
        return RepairAction.REPAIR;
    }
}
